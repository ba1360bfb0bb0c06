/*
 * Calls two operations of a remote task service over SOAP with Apache Axis, in RPC style with SOAP
 * 1.1 encoding. The constructor stores the Service and endpoint URL that every call uses. Each
 * public method builds a fresh Call through createCall, adds its positional parameters, and
 * invokes it with an argument array in the same order. The reply is cast to String, which relies
 * on createCall declaring an xsd:string return.
 */
package com.peldaro.sf.task.axis;

import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.namespace.QName;
import javax.xml.rpc.ParameterMode;

import org.apache.axis.AxisFault;
import org.apache.axis.client.Call;
import org.apache.axis.client.Stub;
import org.apache.axis.constants.Style;
import org.apache.axis.constants.Use;
import org.apache.axis.encoding.XMLType;

/**
 * SOAP binding stub of SawfishCreateTaskService: RPC/encoded calls of the TaskManager operations.
 */
public class SawfishCreateTaskServiceSoapBindingStub extends Stub implements TaskManager
{

    private static final String NAMESPACE = "http://localhost:8080/axis/services/SawfishCreateTaskService";

    public SawfishCreateTaskServiceSoapBindingStub(URL endpointURL, javax.xml.rpc.Service service) throws AxisFault
    {
        // With no Service passed, a default Axis client Service is created so that _createCall
        // still has a service to build calls from.
        super.service = (null == service) ? new org.apache.axis.client.Service() : service;
        super.cachedEndpoint = endpointURL;
    }

    /**
     * Builds a call of the named operation, returning a string.
     */
    private Call createCall(String operation) throws RemoteException
    {
        // A new Call is built for every invocation, so parameters added by one method never pile
        // up on another's call.
        try
        {
            Call call = super._createCall();
            call.setTargetEndpointAddress(super.cachedEndpoint);
            call.setOperationStyle(Style.RPC);
            call.setOperationUse(Use.ENCODED);
            call.setEncodingStyle(org.apache.axis.Constants.URI_SOAP11_ENC);
            call.setSOAPActionURI("");
            call.setOperationName(new QName(NAMESPACE, operation));
            call.setReturnType(XMLType.XSD_STRING, String.class);
            return call;
        }
        catch (javax.xml.rpc.ServiceException e)
        {
            // Wrapping in AxisFault, a RemoteException, leaves callers with only RemoteException
            // to handle.
            throw new AxisFault("Failure trying to get the Call object", e);
        }
    }

    public String createTask(String inputXML) throws RemoteException
    {
        Call call = createCall("createTask");
        // The parameter is named in0, and its place in the argument array is what binds inputXML
        // to it.
        call.addParameter(new QName("", "in0"), XMLType.XSD_STRING, String.class, ParameterMode.IN);
        return (String) call.invoke(new Object[] {inputXML});
    }

    public String archiveTask(String foreignId, Long appId) throws RemoteException
    {
        Call call = createCall("archiveTask");
        call.addParameter(new QName("", "in0"), XMLType.XSD_STRING, String.class, ParameterMode.IN);
        // appId is sent as xsd:long, in second place after foreignId.
        call.addParameter(new QName("", "in1"), XMLType.XSD_LONG, Long.class, ParameterMode.IN);
        return (String) call.invoke(new Object[] {foreignId, appId});
    }
}
