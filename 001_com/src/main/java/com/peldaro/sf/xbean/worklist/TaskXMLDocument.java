package com.peldaro.sf.xbean.worklist;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;
import java.util.Calendar;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlDateTime;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlLong;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

import schema.system.sDBDC6D50E056A2A83FA782017B9A38A4.TypeSystemHolder;

/**
 * A document containing one TaskXML element.
 */
public interface TaskXMLDocument extends XmlObject
{
    /** The schema type of this document. */
    public static final SchemaType type = (SchemaType) TypeSystemHolder.typeSystem.resolveHandle( "taskxmlfc1fdoctype" );

    /** An XML TaskXML. */
    public static interface TaskXML extends XmlObject
    {
        /** The schema type of this element. */
        public static final SchemaType type = (SchemaType) TypeSystemHolder.typeSystem.resolveHandle( "taskxml9ac1elemtype" );

        /** @return the value of <em>applicationId</em> attribute */
        public long getApplicationId();

        /** @return the value of <em>applicationId</em> attribute */
        public XmlLong xgetApplicationId();

        /** @see #getApplicationId */
        public void setApplicationId( long applicationId);

        /** @see #getApplicationId */
        public void xsetApplicationId( XmlLong applicationId);

        /** @return the value of <em>foreignId</em> attribute */
        public String getForeignId();

        /** @return the value of <em>foreignId</em> attribute */
        public XmlString xgetForeignId();

        /** @see #getForeignId */
        public void setForeignId( String foreignId);

        /** @see #getForeignId */
        public void xsetForeignId( XmlString foreignId);

        /** @return the value of <em>taskName</em> attribute */
        public String getTaskName();

        /** @return the value of <em>taskName</em> attribute */
        public XmlString xgetTaskName();

        /** @see #getTaskName */
        public void setTaskName( String taskName);

        /** @see #getTaskName */
        public void xsetTaskName( XmlString taskName);

        /** @return array of <em>TaskAction</em> elements from this element's content */
        public TaskAction[] getTaskActionArray();

        /** @return i-th <em>TaskAction</em> element from this element's content */
        public TaskAction getTaskActionArray( int i);

        /** @return the number of <em>TaskAction</em> elements from this element's content */
        public int sizeOfTaskActionArray();

        /** @see #getTaskActionArray */
        public void setTaskActionArray( TaskAction[] items);

        /** @see #getTaskActionArray */
        public void setTaskActionArray( int i, TaskAction item);

        /** @see #getTaskActionArray */
        public TaskAction insertNewTaskAction( int i);

        /** @see #getTaskActionArray */
        public TaskAction addNewTaskAction();

        /** @see #getTaskActionArray */
        public void removeTaskAction( int i);

        /** @return array of <em>taskOwner</em> elements from this element's content */
        public String[] getTaskOwnerArray();

        /** @return i-th of array of <em>taskOwner</em> elements from this element's content */
        public String getTaskOwnerArray( int i);

        /** @return array of <em>taskOwner</em> elements from this element's content */
        public XmlString[] xgetTaskOwnerArray();

        /** @return i-th of array of <em>taskOwner</em> elements from this element's content */
        public XmlString xgetTaskOwnerArray( int i);

        /** @return the number of <em>taskOwner</em> elements from this element's content */
        public int sizeOfTaskOwnerArray();

        /** @see #getTaskOwnerArray */
        public void setTaskOwnerArray( String[] taskOwnerArray);

        /** @see #getTaskOwnerArray */
        public void setTaskOwnerArray( int i, String taskOwner);

        /** @see #getTaskOwnerArray */
        public void xsetTaskOwnerArray( XmlString[] taskOwnerArray);

        /** @see #getTaskOwnerArray */
        public void xsetTaskOwnerArray( int i, XmlString taskOwner);

        /** @see #getTaskOwnerArray */
        public void insertTaskOwner( int i, String taskOwner);

        /** @see #getTaskOwnerArray */
        public void addTaskOwner( String taskOwner);

        /** @see #getTaskOwnerArray */
        public void removeTaskOwner( int i);

        /** @return array of <em>taskAssignedTo</em> elements from this element's content */
        public String[] getTaskAssignedToArray();

        /** @return i-th of array of <em>taskAssignedTo</em> elements from this element's content */
        public String getTaskAssignedToArray( int i);

        /** @return array of <em>taskAssignedTo</em> elements from this element's content */
        public XmlString[] xgetTaskAssignedToArray();

        /** @return i-th of array of <em>taskAssignedTo</em> elements from this element's content */
        public XmlString xgetTaskAssignedToArray( int i);

        /** @return the number of <em>taskAssignedTo</em> elements from this element's content */
        public int sizeOfTaskAssignedToArray();

        /** @see #getTaskAssignedToArray */
        public void setTaskAssignedToArray( String[] taskAssignedToArray);

        /** @see #getTaskAssignedToArray */
        public void setTaskAssignedToArray( int i, String taskAssignedTo);

        /** @see #getTaskAssignedToArray */
        public void xsetTaskAssignedToArray( XmlString[] taskAssignedToArray);

        /** @see #getTaskAssignedToArray */
        public void xsetTaskAssignedToArray( int i, XmlString taskAssignedTo);

        /** @see #getTaskAssignedToArray */
        public void insertTaskAssignedTo( int i, String taskAssignedTo);

        /** @see #getTaskAssignedToArray */
        public void addTaskAssignedTo( String taskAssignedTo);

        /** @see #getTaskAssignedToArray */
        public void removeTaskAssignedTo( int i);

        /** @return the value of <em>taskDescription</em> element */
        public String getTaskDescription();

        /** @return the value of <em>taskDescription</em> element */
        public XmlString xgetTaskDescription();

        /** @return true if a new value of <em>taskDescription</em> element has been set */
        public boolean isSetTaskDescription();

        /** @see #getTaskDescription */
        public void setTaskDescription( String taskDescription);

        /** @see #getTaskDescription */
        public void xsetTaskDescription( XmlString taskDescription);

        /** @see #getTaskDescription */
        public void unsetTaskDescription();

        /** @return the value of <em>taskComments</em> element */
        public String getTaskComments();

        /** @return the value of <em>taskComments</em> element */
        public XmlString xgetTaskComments();

        /** @return true if a new value of <em>taskComments</em> element has been set */
        public boolean isSetTaskComments();

        /** @see #getTaskComments */
        public void setTaskComments( String taskComments);

        /** @see #getTaskComments */
        public void xsetTaskComments( XmlString taskComments);

        /** @see #getTaskComments */
        public void unsetTaskComments();

        /** @return the value of <em>taskCreationDate</em> element */
        public Calendar getTaskCreationDate();

        /** @return the value of <em>taskCreationDate</em> element */
        public XmlDateTime xgetTaskCreationDate();

        /** @return true if a new value of <em>taskCreationDate</em> element has been set */
        public boolean isSetTaskCreationDate();

        /** @see #getTaskCreationDate */
        public void setTaskCreationDate( Calendar taskCreationDate);

        /** @see #getTaskCreationDate */
        public void xsetTaskCreationDate( XmlDateTime taskCreationDate);

        /** @see #getTaskCreationDate */
        public void unsetTaskCreationDate();

        /** @return the value of <em>taskDueDate</em> element */
        public Calendar getTaskDueDate();

        /** @return the value of <em>taskDueDate</em> element */
        public XmlDateTime xgetTaskDueDate();

        /** @return true if a new value of <em>taskDueDate</em> element has been set */
        public boolean isSetTaskDueDate();

        /** @see #getTaskDueDate */
        public void setTaskDueDate( Calendar taskDueDate);

        /** @see #getTaskDueDate */
        public void xsetTaskDueDate( XmlDateTime taskDueDate);

        /** @see #getTaskDueDate */
        public void unsetTaskDueDate();

        /** @return the value of <em>taskStatusId</em> element */
        public long getTaskStatusId();

        /** @return the value of <em>taskStatusId</em> element */
        public XmlLong xgetTaskStatusId();

        /** @return true if a new value of <em>taskStatusId</em> element has been set */
        public boolean isSetTaskStatusId();

        /** @see #getTaskStatusId */
        public void setTaskStatusId( long taskStatusId);

        /** @see #getTaskStatusId */
        public void xsetTaskStatusId( XmlLong taskStatusId);

        /** @see #getTaskStatusId */
        public void unsetTaskStatusId();

        /** @return the value of <em>taskPriorityId</em> element */
        public long getTaskPriorityId();

        /** @return the value of <em>taskPriorityId</em> element */
        public XmlLong xgetTaskPriorityId();

        /** @return true if a new value of <em>taskPriorityId</em> element has been set */
        public boolean isSetTaskPriorityId();

        /** @see #getTaskPriorityId */
        public void setTaskPriorityId( long taskPriorityId);

        /** @see #getTaskPriorityId */
        public void xsetTaskPriorityId( XmlLong taskPriorityId);

        /** @see #getTaskPriorityId */
        public void unsetTaskPriorityId();

        /** @return the value of <em>taskId</em> element */
        public long getTaskId();

        /** @return the value of <em>taskId</em> element */
        public XmlLong xgetTaskId();

        /** @return true if a new value of <em>taskId</em> element has been set */
        public boolean isSetTaskId();

        /** @see #getTaskId */
        public void setTaskId( long taskId);

        /** @see #getTaskId */
        public void xsetTaskId( XmlLong taskId);

        /** @see #getTaskId */
        public void unsetTaskId();

        /** @return array of <em>CustomAppColumns</em> elements from this element's content */
        public CustomAppColumns[] getCustomAppColumnsArray();

        /** @return i-th <em>CustomAppColumns</em> element from this element's content */
        public CustomAppColumns getCustomAppColumnsArray( int i);

        /** @return the number of <em>CustomAppColumns</em> elements from this element's content */
        public int sizeOfCustomAppColumnsArray();

        /** @see #getCustomAppColumnsArray */
        public void setCustomAppColumnsArray( CustomAppColumns[] items);

        /** @see #getCustomAppColumnsArray */
        public void setCustomAppColumnsArray( int i, CustomAppColumns item);

        /** @see #getCustomAppColumnsArray */
        public CustomAppColumns insertNewCustomAppColumns( int i);

        /** @see #getCustomAppColumnsArray */
        public CustomAppColumns addNewCustomAppColumns();

        /** @see #getCustomAppColumnsArray */
        public void removeCustomAppColumns( int i);

        /**
         * An XML TaskAction.
         */
        public static interface TaskAction extends XmlObject
        {
            /** The schema type of this element. */
            public static final SchemaType type = (SchemaType) TypeSystemHolder.typeSystem.resolveHandle( "taskaction6b4aelemtype" );

            /** @return the value of <em>actionName</em> element */
            public String getActionName();

            /** @return the value of <em>actionName</em> element */
            public XmlString xgetActionName();

            /** @see #getActionName */
            public void setActionName( String actionName);

            /** @see #getActionName */
            public void xsetActionName( XmlString actionName);

            /** @return the value of <em>actionUrl</em> element */
            public String getActionUrl();

            /** @return the value of <em>actionUrl</em> element */
            public XmlString xgetActionUrl();

            /** @see #getActionUrl */
            public void setActionUrl( String actionUrl);

            /** @see #getActionUrl */
            public void xsetActionUrl( XmlString actionUrl);

            /** A factory class with static methods for creating instances
            of this type. */

            public static final class Factory
            {
                /**
                 * Builds a detached TaskAction with default options, resolved through the thread's
                 * context class loader, so the schema classes must be visible to that loader. It
                 * belongs to no TaskXML until it is passed to setTaskActionArray. addNewTaskAction
                 * or insertNewTaskAction instead create one already inside its parent.
                 */
                public static TaskAction newInstance() { return (TaskAction) XmlBeans.getContextTypeLoader().newInstance( TaskAction.type, null ); }

                /**
                 * Null options, as the no-argument overload passes, means library defaults. Any
                 * other XmlOptions apply only to creating this instance.
                 */
                public static TaskAction newInstance( XmlOptions options) { return (TaskAction) XmlBeans.getContextTypeLoader().newInstance( TaskAction.type, options ); }

                private Factory() { } // No instance of this class allowed
            }
        }

        /**
         * An XML CustomAppColumns.
         */
        public static interface CustomAppColumns extends XmlObject
        {
            /** The schema type of this element. */
            public static final SchemaType type = (SchemaType) TypeSystemHolder.typeSystem.resolveHandle( "customappcolumns0dd8elemtype" );

            /** @return the value of <em>appColName</em> element */
            public String getAppColName();

            /** @return the value of <em>appColName</em> element */
            public XmlString xgetAppColName();

            /** @see #getAppColName */
            public void setAppColName( String appColName);

            /** @see #getAppColName */
            public void xsetAppColName( XmlString appColName);

            /** @return the value of <em>value</em> element */
            public String getValue();

            /** @return the value of <em>value</em> element */
            public XmlString xgetValue();

            /** @see #getValue */
            public void setValue( String value);

            /** @see #getValue */
            public void xsetValue( XmlString value);

            /** A factory class with static methods for creating instances
            of this type. */

            public static final class Factory
            {
                /**
                 * Builds a detached CustomAppColumns holding an appColName and value pair.
                 * addNewCustomAppColumns instead creates one in place inside a TaskXML. Both child
                 * elements start empty, so fill them before saving or validating.
                 */
                public static CustomAppColumns newInstance() { return (CustomAppColumns) XmlBeans.getContextTypeLoader().newInstance( CustomAppColumns.type, null ); }

                /**
                 * Options variant of newInstance(); null behaves like the no-argument form.
                 */
                public static CustomAppColumns newInstance( XmlOptions options) { return (CustomAppColumns) XmlBeans.getContextTypeLoader().newInstance( CustomAppColumns.type, options ); }

                private Factory() { } // No instance of this class allowed
            }
        }

        /** A factory class with static methods for creating instances
        of this type. */

        public static final class Factory
        {
            /**
             * Builds a detached TaskXML. Attach it with TaskXMLDocument.setTaskXML, or call
             * addNewTaskXML on a document to create it in place.
             */
            public static TaskXML newInstance() { return (TaskXML) XmlBeans.getContextTypeLoader().newInstance( TaskXML.type, null ); }

            /**
             * Same as newInstance(), with the given options; null means defaults.
             */
            public static TaskXML newInstance( XmlOptions options) { return (TaskXML) XmlBeans.getContextTypeLoader().newInstance( TaskXML.type, options ); }

            private Factory() { } // No instance of this class allowed
        }
    }

    /**
     * Gets the "TaskXML" element
     */
    public TaskXML getTaskXML();

    /**
     * Sets the "TaskXML" element
     */
    public void setTaskXML( TaskXML taskXML);

    /**
     * Appends and returns a new empty "TaskXML" element
     */
    public TaskXML addNewTaskXML();

    /** A factory class with static methods for creating instances
    of this type. */

    public static final class Factory
    {
        /**
         * Creates an empty document with no TaskXML element. Call addNewTaskXML before setting
         * task fields, owners, assignees or actions.
         */
        public static TaskXMLDocument newInstance() { return (TaskXMLDocument) XmlBeans.getContextTypeLoader().newInstance( TaskXMLDocument.type, null ); }

        /**
         * With null options this is the same as newInstance().
         */
        public static TaskXMLDocument newInstance( XmlOptions options) { return (TaskXMLDocument) XmlBeans.getContextTypeLoader().newInstance( TaskXMLDocument.type, options ); }

        /** @param xmlAsString the string value to parse */
        public static TaskXMLDocument parse( String xmlAsString) throws XmlException { return (TaskXMLDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, TaskXMLDocument.type, null ); }

        /**
         * Every parse overload resolves the type through the context class loader and parses
         * against TaskXMLDocument.type. XmlException is thrown when the input is not well-formed
         * or its root element is not TaskXML. Values such as taskDueDate, taskStatusId or
         * applicationId are not checked during parsing, so call validate() on the result when they
         * must conform.
         */
        public static TaskXMLDocument parse( String xmlAsString, XmlOptions options) throws XmlException { return (TaskXMLDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, TaskXMLDocument.type, options ); }

        /** @param file the file from which to load an xml document */
        public static TaskXMLDocument parse( File file) throws XmlException, IOException { return (TaskXMLDocument) XmlBeans.getContextTypeLoader().parse( file, TaskXMLDocument.type, null ); }

        /**
         * Throws IOException when the file cannot be opened or read, in addition to XmlException
         * for bad content.
         */
        public static TaskXMLDocument parse( File file, XmlOptions options) throws XmlException, IOException { return (TaskXMLDocument) XmlBeans.getContextTypeLoader().parse( file, TaskXMLDocument.type, options ); }

        /**
         * Fetches the URL content itself, so connection and read failures surface as IOException.
         */
        public static TaskXMLDocument parse( URL u) throws XmlException, IOException { return (TaskXMLDocument) XmlBeans.getContextTypeLoader().parse( u, TaskXMLDocument.type, null ); }

        public static TaskXMLDocument parse( URL u, XmlOptions options) throws XmlException, IOException { return (TaskXMLDocument) XmlBeans.getContextTypeLoader().parse( u, TaskXMLDocument.type, options ); }

        /**
         * The input is read as bytes, so the encoding comes from the XML content's own
         * declaration. The Reader overload receives characters that are already decoded.
         */
        public static TaskXMLDocument parse( InputStream is) throws XmlException, IOException { return (TaskXMLDocument) XmlBeans.getContextTypeLoader().parse( is, TaskXMLDocument.type, null ); }

        public static TaskXMLDocument parse( InputStream is, XmlOptions options) throws XmlException, IOException { return (TaskXMLDocument) XmlBeans.getContextTypeLoader().parse( is, TaskXMLDocument.type, options ); }

        /**
         * The characters are already decoded, so any encoding named in the XML declaration does
         * not change how they are read.
         */
        public static TaskXMLDocument parse( Reader r) throws XmlException, IOException { return (TaskXMLDocument) XmlBeans.getContextTypeLoader().parse( r, TaskXMLDocument.type, null ); }

        public static TaskXMLDocument parse( Reader r, XmlOptions options) throws XmlException, IOException { return (TaskXMLDocument) XmlBeans.getContextTypeLoader().parse( r, TaskXMLDocument.type, options ); }

        /**
         * Takes its content from a DOM tree rather than text, so no IOException can arise; only
         * XmlException is declared.
         */
        public static TaskXMLDocument parse( Node node) throws XmlException { return (TaskXMLDocument) XmlBeans.getContextTypeLoader().parse( node, TaskXMLDocument.type, null ); }

        public static TaskXMLDocument parse( Node node, XmlOptions options) throws XmlException { return (TaskXMLDocument) XmlBeans.getContextTypeLoader().parse( node, TaskXMLDocument.type, options ); }

        /**
         * Reads from the library's XMLInputStream, so stream failures surface as
         * XMLStreamException rather than IOException.
         */
        public static TaskXMLDocument parse( XMLInputStream xis) throws XmlException, XMLStreamException { return (TaskXMLDocument) XmlBeans.getContextTypeLoader().parse( xis, TaskXMLDocument.type, null ); }

        public static TaskXMLDocument parse( XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException { return (TaskXMLDocument) XmlBeans.getContextTypeLoader().parse( xis, TaskXMLDocument.type, options ); }

        /**
         * Wraps xis so that events read through the returned stream are checked against
         * TaskXMLDocument.type.
         */
        public static XMLInputStream newValidatingXMLInputStream( XMLInputStream xis) throws XmlException, XMLStreamException { return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, TaskXMLDocument.type, null ); }

        /**
         * Options variant of the validating wrapper; null means defaults.
         */
        public static XMLInputStream newValidatingXMLInputStream( XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException { return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, TaskXMLDocument.type, options ); }

        private Factory() { } // No instance of this class allowed
    }
}
