package com.peldaro.sf.xbean.worklist;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.StringEnumAbstractBase;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlBoolean;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlInt;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

import schema.system.sDBDC6D50E056A2A83FA782017B9A38A4.TypeSystemHolder;

/**
 * A document containing one TableXML element.
 */
public interface TableXMLDocument extends XmlObject
{
    /** The schema type of this document. */
    public static final SchemaType type = (SchemaType) TypeSystemHolder.typeSystem.resolveHandle( "tablexml1ed6doctype" );

    /** An XML TableXML. */
    public static interface TableXML extends XmlObject
    {
        /** The schema type of this element. */
        public static final SchemaType type = (SchemaType) TypeSystemHolder.typeSystem.resolveHandle( "tablexmlf87belemtype" );

        /** @return array of <em>CellXML</em> elements from this element's content */
        public CellXML[] getCellXMLArray();

        /** @return i-th <em>CellXML</em> element from this element's content */
        public CellXML getCellXMLArray( int i);

        /** @return the number of <em>CellXML</em> elements from this element's content */
        public int sizeOfCellXMLArray();

        /** @see #getCellXMLArray */
        public void setCellXMLArray( CellXML[] items);

        /** @see #getCellXMLArray */
        public void setCellXMLArray( int i, CellXML item);

        /** @see #getCellXMLArray */
        public CellXML insertNewCellXML( int i);

        /** @see #getCellXMLArray */
        public CellXML addNewCellXML();

        /** @see #getCellXMLArray */
        public void removeCellXML( int i);

        /**
         * An XML CellXML.
         */
        public static interface CellXML extends XmlObject
        {
            /** The schema type of this element. */
            public static final SchemaType type = (SchemaType) TypeSystemHolder.typeSystem.resolveHandle( "cellxml1cbaelemtype" );

            /** @return the value of <em>name</em> attribute */
            public String getName();

            /** @return the value of <em>name</em> attribute */
            public XmlString xgetName();

            /** @see #getName */
            public void setName( String name);

            /** @see #getName */
            public void xsetName( XmlString name);

            /** @return the value of <em>code</em> attribute */
            public String getCode();

            /** @return the value of <em>code</em> attribute */
            public XmlString xgetCode();

            /** @see #getCode */
            public void setCode( String code);

            /** @see #getCode */
            public void xsetCode( XmlString code);

            /** @return the value of <em>value</em> attribute */
            public String getValue();

            /** @return the value of <em>value</em> attribute */
            public XmlString xgetValue();

            /** @return true if a new value of <em>value</em> attribute has been set */
            public boolean isSetValue();

            /** @see #getValue */
            public void setValue( String value);

            /** @see #getValue */
            public void xsetValue( XmlString value);

            /** @see #getValue */
            public void unsetValue();

            /** @return the value of <em>hide</em> attribute */
            public boolean getHide();

            /** @return the value of <em>hide</em> attribute */
            public XmlBoolean xgetHide();

            /** @see #getHide */
            public void setHide( boolean hide);

            /** @see #getHide */
            public void xsetHide( XmlBoolean hide);

            /** @return the value of <em>align</em> attribute */
            public Align.Enum getAlign();

            /** @return the value of <em>align</em> attribute */
            public Align xgetAlign();

            /** @return true if a new value of <em>align</em> attribute has been set */
            public boolean isSetAlign();

            /** @see #getAlign */
            public void setAlign( Align.Enum align);

            /** @see #getAlign */
            public void xsetAlign( Align align);

            /** @see #getAlign */
            public void unsetAlign();

            /** @return the value of <em>position</em> attribute */
            public int getPosition();

            /** @return the value of <em>position</em> attribute */
            public XmlInt xgetPosition();

            /** @see #getPosition */
            public void setPosition( int position);

            /** @see #getPosition */
            public void xsetPosition( XmlInt position);

            /** A factory class with static methods for creating instances
            of this type. */

            public static final class Factory
            {
                /**
                 * Builds a detached CellXML with default options. The type is found through the
                 * thread's context class loader, so the schema classes must be visible to that
                 * loader. To create a cell already inside a table, use TableXML.addNewCellXML or
                 * insertNewCellXML instead.
                 */
                public static CellXML newInstance() { return (CellXML) XmlBeans.getContextTypeLoader().newInstance( CellXML.type, null ); }

                /**
                 * Same as newInstance(), with the given options; null means the library defaults,
                 * which is what the no-argument overload passes.
                 */
                public static CellXML newInstance( XmlOptions options) { return (CellXML) XmlBeans.getContextTypeLoader().newInstance( CellXML.type, options ); }

                private Factory() { } // No instance of this class allowed
            }

            /** This class represents the align attribute of <em>CellXML</em> elements. */
            public static interface Align extends XmlString
            {
                /** The type of this attribute. */
                public static final SchemaType type = (SchemaType) TypeSystemHolder.typeSystem.resolveHandle( "aligneeedattrtype" );

                /** Get the enum value of this attribute. */
                public StringEnumAbstractBase enumValue();

                /** Set the enum value of this attribute. */
                public void set(StringEnumAbstractBase e);

                public static final class Factory
                {
                    /**
                     * Converts obj into a value of the align attribute type, for example the
                     * string "LEFT". The result belongs to no cell until it is passed to
                     * xsetAlign.
                     */
                    public static Align newValue( Object obj) { return (Align) type.newValue( obj); }

                    /**
                     * Creates an empty align value that is not tied to any cell.
                     */
                    public static Align newInstance() { return (Align) XmlBeans.getContextTypeLoader().newInstance( Align.type, null ); }

                    public static Align newInstance( XmlOptions options) { return (Align) XmlBeans.getContextTypeLoader().newInstance( Align.type, options ); }

                    private Factory() { } // No instance of this class allowed
                }

                /**
                 * The closed set of align values. Each entry pairs its schema string with an int
                 * code, and lookups by either go through table, so every name and code here must
                 * be unique.
                 */
                public static final class Enum extends StringEnumAbstractBase
                {
                    /**
                     * The codes start at 1 and are used by forInt, readResolve and intValue().
                     * Renumbering them changes what stored or serialized codes map to. These are
                     * package-private, so callers outside this package use the copies on Align.
                     */
                    static final int INT_CENTER = 1;
                    static final int INT_LEFT = 2;
                    static final int INT_RIGHT = 3;

                    /**
                     * Holds the only Enum instances. The constructor is private, so no value other
                     * than CENTER, LEFT and RIGHT can exist.
                     */
                    public static final StringEnumAbstractBase.Table table = new StringEnumAbstractBase.Table
                    (
                        new Enum[]
                        {
                            new Enum( "CENTER", INT_CENTER ),
                            new Enum( "LEFT", INT_LEFT ),
                            new Enum( "RIGHT", INT_RIGHT ),
                        }
                    );
                    /**
                     * Changing this makes previously serialized Enum values fail to deserialize
                     * with an InvalidClassException.
                     */
                    private static final long serialVersionUID = 1L;
                    /**
                     * Matching is on the exact schema string, so "left" or " LEFT" find no entry.
                     */
                    public static Enum forString( String s ) { return (Enum) table.forString( s ); }

                    public static Enum forInt( int i ) { return (Enum) table.forInt( i ); }

                    private Enum( String s, int i ) { super( s, i ); }

                    /**
                     * Replaces a deserialized copy with the single instance for its code, so
                     * comparing align values with == stays correct after serialization.
                     */
                    private Object readResolve() { return forInt( intValue() ); }
                }

                /**
                 * These look up the table by the same strings used to build it. If the spelling
                 * here differed, the constant would not resolve to an entry.
                 */
                public static final Enum CENTER = Enum.forString( "CENTER" );
                public static final Enum LEFT = Enum.forString( "LEFT" );
                public static final Enum RIGHT = Enum.forString( "RIGHT" );

                /**
                 * Public copies of the package-private codes, usable in a switch on
                 * getAlign().intValue().
                 */
                public static final int INT_CENTER = Enum.INT_CENTER;
                public static final int INT_LEFT = Enum.INT_LEFT;
                public static final int INT_RIGHT = Enum.INT_RIGHT;
            }
        }

        /** A factory class with static methods for creating instances
        of this type. */

        public static final class Factory
        {
            /**
             * Builds a detached TableXML. Attach it with TableXMLDocument.setTableXML, or call
             * addNewTableXML on a document to create it in place.
             */
            public static TableXML newInstance() { return (TableXML) XmlBeans.getContextTypeLoader().newInstance( TableXML.type, null ); }

            public static TableXML newInstance( XmlOptions options) { return (TableXML) XmlBeans.getContextTypeLoader().newInstance( TableXML.type, options ); }

            private Factory() { } // No instance of this class allowed
        }
    }

    /**
     * Gets the "TableXML" element
     */
    public TableXML getTableXML();

    /**
     * Sets the "TableXML" element
     */
    public void setTableXML( TableXML tableXML);

    /**
     * Appends and returns a new empty "TableXML" element
     */
    public TableXML addNewTableXML();

    /** A factory class with static methods for creating instances
    of this type. */

    public static final class Factory
    {
        /**
         * Creates an empty document that holds no TableXML element yet; call addNewTableXML before
         * adding cells.
         */
        public static TableXMLDocument newInstance() { return (TableXMLDocument) XmlBeans.getContextTypeLoader().newInstance( TableXMLDocument.type, null ); }

        public static TableXMLDocument newInstance( XmlOptions options) { return (TableXMLDocument) XmlBeans.getContextTypeLoader().newInstance( TableXMLDocument.type, options ); }

        /** @param xmlAsString the string value to parse */
        public static TableXMLDocument parse( String xmlAsString) throws XmlException { return (TableXMLDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, TableXMLDocument.type, null ); }

        /**
         * Every parse overload parses against TableXMLDocument.type through the context class
         * loader, and null options means defaults. Attribute values such as position or align are
         * not checked while parsing, so call validate() on the result when they must conform.
         */
        public static TableXMLDocument parse( String xmlAsString, XmlOptions options) throws XmlException { return (TableXMLDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, TableXMLDocument.type, options ); }

        /** @param file the file from which to load an xml document */
        public static TableXMLDocument parse( File file) throws XmlException, IOException { return (TableXMLDocument) XmlBeans.getContextTypeLoader().parse( file, TableXMLDocument.type, null ); }

        /**
         * Throws IOException when the file cannot be read, and XmlException when its content is
         * not well-formed XML.
         */
        public static TableXMLDocument parse( File file, XmlOptions options) throws XmlException, IOException { return (TableXMLDocument) XmlBeans.getContextTypeLoader().parse( file, TableXMLDocument.type, options ); }

        /**
         * Opens and reads the URL itself, so connection and read failures surface as IOException.
         */
        public static TableXMLDocument parse( URL u) throws XmlException, IOException { return (TableXMLDocument) XmlBeans.getContextTypeLoader().parse( u, TableXMLDocument.type, null ); }

        public static TableXMLDocument parse( URL u, XmlOptions options) throws XmlException, IOException { return (TableXMLDocument) XmlBeans.getContextTypeLoader().parse( u, TableXMLDocument.type, options ); }

        /**
         * The input is read as bytes, so the encoding comes from the XML content. The Reader
         * overload receives characters that are already decoded.
         */
        public static TableXMLDocument parse( InputStream is) throws XmlException, IOException { return (TableXMLDocument) XmlBeans.getContextTypeLoader().parse( is, TableXMLDocument.type, null ); }

        public static TableXMLDocument parse( InputStream is, XmlOptions options) throws XmlException, IOException { return (TableXMLDocument) XmlBeans.getContextTypeLoader().parse( is, TableXMLDocument.type, options ); }

        public static TableXMLDocument parse( Reader r) throws XmlException, IOException { return (TableXMLDocument) XmlBeans.getContextTypeLoader().parse( r, TableXMLDocument.type, null ); }

        public static TableXMLDocument parse( Reader r, XmlOptions options) throws XmlException, IOException { return (TableXMLDocument) XmlBeans.getContextTypeLoader().parse( r, TableXMLDocument.type, options ); }

        /**
         * Takes its content from a DOM tree rather than text, so no IOException can arise.
         */
        public static TableXMLDocument parse( Node node) throws XmlException { return (TableXMLDocument) XmlBeans.getContextTypeLoader().parse( node, TableXMLDocument.type, null ); }

        public static TableXMLDocument parse( Node node, XmlOptions options) throws XmlException { return (TableXMLDocument) XmlBeans.getContextTypeLoader().parse( node, TableXMLDocument.type, options ); }

        public static TableXMLDocument parse( XMLInputStream xis) throws XmlException, XMLStreamException { return (TableXMLDocument) XmlBeans.getContextTypeLoader().parse( xis, TableXMLDocument.type, null ); }

        public static TableXMLDocument parse( XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException { return (TableXMLDocument) XmlBeans.getContextTypeLoader().parse( xis, TableXMLDocument.type, options ); }

        /**
         * Wraps xis so that events read through the returned stream are checked against
         * TableXMLDocument.type.
         */
        public static XMLInputStream newValidatingXMLInputStream( XMLInputStream xis) throws XmlException, XMLStreamException { return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, TableXMLDocument.type, null ); }

        public static XMLInputStream newValidatingXMLInputStream( XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException { return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, TableXMLDocument.type, options ); }

        private Factory() { } // No instance of this class allowed
    }
}
