/*
 * Apache Axis client service that builds SawfishCreateTaskServiceSoapBindingStub proxies for
 * TaskManager. Every creation path passes this locator to the stub, then sets the stub's port name
 * from the WSDD service name field. Callers can change that field with its setter before asking
 * for a stub. The no-argument accessor and getPort(Class) use the fixed default address, while the
 * URL overload targets any endpoint. The generic JAX-RPC getPort methods use the same stub
 * construction, and getPorts reports a single port name.
 */
package com.peldaro.sf.task.axis;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.Remote;
import java.util.HashSet;
import java.util.Iterator;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;

import org.apache.axis.AxisFault;
import org.apache.axis.client.Service;
import org.apache.axis.client.Stub;

public class TaskManagerServiceLocator extends Service implements TaskManagerService
{

    private static final long serialVersionUID = 1L;

    public TaskManagerServiceLocator()
    {
    }

    // Use to get a proxy class for SawfishCreateTaskService
    private final String SawfishCreateTaskService_address = "http://localhost:8080/axis/services/SawfishCreateTaskService";

    public String getSawfishCreateTaskServiceAddress()
    {
        return SawfishCreateTaskService_address;
    }

    // The WSDD service name defaults to the port name.
    private String SawfishCreateTaskServiceWSDDServiceName = "SawfishCreateTaskService";

    public String getSawfishCreateTaskServiceWSDDServiceName()
    {
        return SawfishCreateTaskServiceWSDDServiceName;
    }

    public void setSawfishCreateTaskServiceWSDDServiceName(String name)
    {
        SawfishCreateTaskServiceWSDDServiceName = name;
    }

    public TaskManager getSawfishCreateTaskService() throws ServiceException
    {
        URL endpoint;
        try
        {
            // The constant address is parsed on every call, and a MalformedURLException is wrapped
            // in a ServiceException.
            endpoint = new URL(SawfishCreateTaskService_address);
        }
        catch (MalformedURLException e)
        {
            throw new ServiceException(e);
        }
        return getSawfishCreateTaskService(endpoint);
    }

    public TaskManager getSawfishCreateTaskService(URL portAddress) throws ServiceException
    {
        try
        {
            SawfishCreateTaskServiceSoapBindingStub stub = new SawfishCreateTaskServiceSoapBindingStub(portAddress, this);
            stub.setPortName(getSawfishCreateTaskServiceWSDDServiceName());
            return stub;
        }
        catch (AxisFault e)
        {
            // A failure while building the stub yields null instead of an exception, so callers of
            // both accessors need a null check.
            return null;
        }
    }

    /**
     * For the given interface, get the stub implementation. If this service has no port for the given interface, then
     * ServiceException is thrown.
     */
    public Remote getPort(Class serviceEndpointInterface) throws ServiceException
    {
        try
        {
            // Interfaces other than TaskManager or its subtypes fall through to the
            // ServiceException below. Any error while building the stub is wrapped in a
            // ServiceException instead.
            if (TaskManager.class.isAssignableFrom(serviceEndpointInterface))
            {
                SawfishCreateTaskServiceSoapBindingStub stub = new SawfishCreateTaskServiceSoapBindingStub(new URL(
                        SawfishCreateTaskService_address), this);
                stub.setPortName(getSawfishCreateTaskServiceWSDDServiceName());
                return stub;
            }
        }
        catch (Throwable t)
        {
            throw new ServiceException(t);
        }
        throw new ServiceException("There is no stub implementation for the interface:  "
                + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
    }

    /**
     * For the given interface, get the stub implementation. If this service has no port for the given interface, then
     * ServiceException is thrown.
     */
    public Remote getPort(QName portName, Class serviceEndpointInterface) throws ServiceException {
        if (portName == null)
        {
            return getPort(serviceEndpointInterface);
        }
        String inputPortName = portName.getLocalPart();
        // When the local part matches, the endpoint interface is ignored. Any other name builds a
        // stub by interface and then replaces its port name with the full QName, so an unknown
        // name still yields a TaskManager stub if the interface fits.
        if ("SawfishCreateTaskService".equals(inputPortName))
        {
            return getSawfishCreateTaskService();
        }
        else
        {
            Remote _stub = getPort(serviceEndpointInterface);
            ((Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public QName getServiceName()
    {
        // The namespace of the returned QName is the default endpoint address string.
        return new QName("http://localhost:8080/axis/services/SawfishCreateTaskService", "TaskManagerService");
    }

    private HashSet ports = null;

    public Iterator getPorts()
    {
        // The port set is built on the first call and reused after that.
        if (ports == null)
        {
            ports = new HashSet();
            ports.add(new QName("SawfishCreateTaskService"));
        }
        return ports.iterator();
    }

}
