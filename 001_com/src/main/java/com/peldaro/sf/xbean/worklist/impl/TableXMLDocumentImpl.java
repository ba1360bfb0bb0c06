/*
 * Maps an XML document whose root element TableXML holds an ordered list of CellXML children to
 * typed Java accessors. Each CellXML carries the attributes name, code, value, hide, align and
 * position. The nested classes follow the XML nesting: the document class reaches the single root,
 * the root class manages the indexed cell list, the cell class reads and writes attributes, and
 * AlignImpl holds the enumerated align value. Every accessor locks monitor(), calls
 * check_orphaned(), then reads or writes through get_store() using a static QName as the key.
 * Setters reuse an existing node and create one only when it is missing, while getters answer
 * absence in different ways: null, a schema default, false or 0.
 */
package com.peldaro.sf.xbean.worklist.impl;

import com.peldaro.sf.xbean.worklist.TableXMLDocument;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlBoolean;
import org.apache.xmlbeans.XmlInt;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.values.JavaStringEnumerationHolderEx;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML document type.
 * Localname: TableXML
 * Java type: com.peldaro.sf.xbean.worklist.TableXMLDocument
 */
public class TableXMLDocumentImpl extends XmlComplexContentImpl implements TableXMLDocument
{
    
    /**
     * Receives the schema type for the whole document and hands it to XmlComplexContentImpl, which
     * links this object to its backing store; no other state is kept here.
     */
    public TableXMLDocumentImpl(SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Key for the root element; every lookup below uses it, so the namespace URI and local name
     * must match the schema exactly or the store finds nothing.
     */
    private static final QName TABLEXML$0 = 
        new QName("http://xbean.sf.peldaro.com/Worklist.xsd", "TableXML");
    
    
    /**
     * Gets the "TableXML" element
     */
    public TableXMLDocument.TableXML getTableXML()
    {
        // Synchronizing on monitor() makes this read exclusive with every other accessor in the
        // document, since all of them lock the same object before touching get_store().
        synchronized (monitor())
        {
            check_orphaned();
            TableXMLDocument.TableXML target = null;
            // Index 0 asks the store for the first TableXML child under this document node.
            target = (TableXMLDocument.TableXML)get_store().find_element_user(TABLEXML$0, 0);
            // A document without a root yields null rather than an exception, so callers must test
            // the result before navigating into cells.
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "TableXML" element
     */
    public void setTableXML(TableXMLDocument.TableXML tableXML)
    {
        synchronized (monitor())
        {
            check_orphaned();
            TableXMLDocument.TableXML target = null;
            // Reuses an existing root when there is one, so calling setTableXML twice rewrites a
            // single root instead of adding a second.
            target = (TableXMLDocument.TableXML)get_store().find_element_user(TABLEXML$0, 0);
            if (target == null)
            {
                // Only on a document with no root yet is a fresh empty TableXML element appended
                // to receive the content.
                target = (TableXMLDocument.TableXML)get_store().add_element_user(TABLEXML$0);
            }
            // set() copies the argument's content into the stored node, so the caller's object is
            // not itself placed in this document.
            target.set(tableXML);
        }
    }
    
    /**
     * Appends and returns a new empty "TableXML" element
     */
    public TableXMLDocument.TableXML addNewTableXML()
    {
        synchronized (monitor())
        {
            check_orphaned();
            TableXMLDocument.TableXML target = null;
            // Unlike setTableXML, this appends unconditionally, so the returned element is always
            // a new empty one, never the existing root.
            target = (TableXMLDocument.TableXML)get_store().add_element_user(TABLEXML$0);
            return target;
        }
    }
    /**
     * An XML TableXML.
     *
     * This is a complex type.
     */
    public static class TableXMLImpl extends XmlComplexContentImpl implements TableXMLDocument.TableXML
    {
        
        /**
         * Receives the schema type of the TableXML element and passes it to the base class, which
         * binds this object to its place in the store.
         */
        public TableXMLImpl(SchemaType sType)
        {
            super(sType);
        }
        
        /**
         * Key for every cell child; all list operations below select children by this name, so
         * other elements in the table are never counted or touched.
         */
        private static final QName CELLXML$0 = 
            new QName("http://xbean.sf.peldaro.com/Worklist.xsd", "CellXML");
        
        
        /**
         * Gets array of all "CellXML" elements
         */
        public TableXMLDocument.TableXML.CellXML[] getCellXMLArray()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Collects all matching cell nodes into a raw list, then copies them into a typed
                // array of the same size; a table with no cells gives a zero-length array, never
                // null.
                List targetList = new ArrayList();
                get_store().find_all_element_users(CELLXML$0, targetList);
                TableXMLDocument.TableXML.CellXML[] result = new TableXMLDocument.TableXML.CellXML[targetList.size()];
                targetList.toArray(result);
                return result;
            }
        }
        
        /**
         * Gets ith "CellXML" element
         */
        public TableXMLDocument.TableXML.CellXML getCellXMLArray(int i)
        {
            synchronized (monitor())
            {
                check_orphaned();
                TableXMLDocument.TableXML.CellXML target = null;
                // A null from the store means there is no i-th cell, for example i = 3 when three
                // cells exist, and that case is turned into IndexOutOfBoundsException so this
                // getter never returns null.
                target = (TableXMLDocument.TableXML.CellXML)get_store().find_element_user(CELLXML$0, i);
                if (target == null)
                {
                    throw new IndexOutOfBoundsException();
                }
                return target;
            }
        }
        
        /**
         * Returns number of "CellXML" element
         */
        public int sizeOfCellXMLArray()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Valid indices for the indexed getter, the indexed setter and removeCellXML run
                // from 0 to this count minus one.
                return get_store().count_elements(CELLXML$0);
            }
        }
        
        /**
         * Sets array of all "CellXML" element
         */
        public void setCellXMLArray(TableXMLDocument.TableXML.CellXML[] cellXMLArray)
        {
            synchronized (monitor())
            {
                check_orphaned();
                // arraySetterHelper replaces the current cell children with the elements of the
                // given array, all under the CELLXML$0 name.
                arraySetterHelper(cellXMLArray, CELLXML$0);
            }
        }
        
        /**
         * Sets ith "CellXML" element
         */
        public void setCellXMLArray(int i, TableXMLDocument.TableXML.CellXML cellXML)
        {
            synchronized (monitor())
            {
                check_orphaned();
                TableXMLDocument.TableXML.CellXML target = null;
                // This setter only overwrites a cell that already exists and never grows the list;
                // to add a cell, use insertNewCellXML or addNewCellXML first.
                target = (TableXMLDocument.TableXML.CellXML)get_store().find_element_user(CELLXML$0, i);
                if (target == null)
                {
                    throw new IndexOutOfBoundsException();
                }
                // Copies the given cell's content into the existing slot, so the caller's object
                // stays separate from the document.
                target.set(cellXML);
            }
        }
        
        /**
         * Inserts and returns a new empty value (as xml) as the ith "CellXML" element
         */
        public TableXMLDocument.TableXML.CellXML insertNewCellXML(int i)
        {
            synchronized (monitor())
            {
                check_orphaned();
                TableXMLDocument.TableXML.CellXML target = null;
                // Inserts an empty cell at position i, so cells formerly at i and beyond move up
                // one index; inserting at 1 into [a, b] gives [a, new, b].
                target = (TableXMLDocument.TableXML.CellXML)get_store().insert_element_user(CELLXML$0, i);
                return target;
            }
        }
        
        /**
         * Appends and returns a new empty value (as xml) as the last "CellXML" element
         */
        public TableXMLDocument.TableXML.CellXML addNewCellXML()
        {
            synchronized (monitor())
            {
                check_orphaned();
                TableXMLDocument.TableXML.CellXML target = null;
                // The new cell goes after all existing cells, so right after this call its index
                // is sizeOfCellXMLArray() minus one.
                target = (TableXMLDocument.TableXML.CellXML)get_store().add_element_user(CELLXML$0);
                return target;
            }
        }
        
        /**
         * Removes the ith "CellXML" element
         */
        public void removeCellXML(int i)
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Later cells move down one index after removal, so deleting several cells in a
                // loop is done from the highest index down to keep the remaining indices valid.
                get_store().remove_element(CELLXML$0, i);
            }
        }
        /**
         * An XML CellXML.
         *
         * This is a complex type.
         */
        public static class CellXMLImpl extends XmlComplexContentImpl implements TableXMLDocument.TableXML.CellXML
        {
            
            /**
             * Receives the schema type of a CellXML element; all six attributes live in the store
             * reached through this base class.
             */
            public CellXMLImpl(SchemaType sType)
            {
                super(sType);
            }
            
            /**
             * Keys for the six cell attributes; each getter, setter and unset method for one
             * attribute must use the same constant, or it would read one attribute and write
             * another.
             */
            private static final QName NAME$0 = 
                new QName("", "name");
            private static final QName CODE$2 = 
                new QName("", "code");
            private static final QName VALUE$4 = 
                new QName("", "value");
            private static final QName HIDE$6 = 
                new QName("", "hide");
            private static final QName ALIGN$8 = 
                new QName("", "align");
            private static final QName POSITION$10 = 
                new QName("", "position");
            
            
            /**
             * Gets the "name" attribute
             */
            public String getName()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    SimpleValue target = null;
                    // Looks up the attribute actually present on this cell; name has no fallback
                    // to a schema default, unlike value and align.
                    target = (SimpleValue)get_store().find_attribute_user(NAME$0);
                    if (target == null)
                    {
                        // A missing name gives null, which callers need to handle before using the
                        // string.
                        return null;
                    }
                    return target.getStringValue();
                }
            }
            
            /**
             * Gets (as xml) the "name" attribute
             */
            public XmlString xgetName()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    XmlString target = null;
                    // Returns the stored XmlString node itself, or null when the attribute is
                    // absent; there is no default lookup here.
                    target = (XmlString)get_store().find_attribute_user(NAME$0);
                    return target;
                }
            }
            
            /**
             * Sets the "name" attribute
             */
            public void setName(String name)
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    SimpleValue target = null;
                    // Find-or-create keeps exactly one name attribute: the first call adds it,
                    // later calls overwrite the same node.
                    target = (SimpleValue)get_store().find_attribute_user(NAME$0);
                    if (target == null)
                    {
                        target = (SimpleValue)get_store().add_attribute_user(NAME$0);
                    }
                    target.setStringValue(name);
                }
            }
            
            /**
             * Sets (as xml) the "name" attribute
             */
            public void xsetName(XmlString name)
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    XmlString target = null;
                    // Same find-or-create pattern as setName, but the typed XmlString's value is
                    // copied in through set() instead of a plain string.
                    target = (XmlString)get_store().find_attribute_user(NAME$0);
                    if (target == null)
                    {
                        target = (XmlString)get_store().add_attribute_user(NAME$0);
                    }
                    target.set(name);
                }
            }
            
            /**
             * Gets the "code" attribute
             */
            public String getCode()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    SimpleValue target = null;
                    // Code follows the same rules as name: present value as a string, null when
                    // absent, no default.
                    target = (SimpleValue)get_store().find_attribute_user(CODE$2);
                    if (target == null)
                    {
                        return null;
                    }
                    return target.getStringValue();
                }
            }
            
            /**
             * Gets (as xml) the "code" attribute
             */
            public XmlString xgetCode()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    XmlString target = null;
                    target = (XmlString)get_store().find_attribute_user(CODE$2);
                    return target;
                }
            }
            
            /**
             * Sets the "code" attribute
             */
            public void setCode(String code)
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    SimpleValue target = null;
                    // The first call adds the code attribute; repeated calls rewrite the same one.
                    target = (SimpleValue)get_store().find_attribute_user(CODE$2);
                    if (target == null)
                    {
                        target = (SimpleValue)get_store().add_attribute_user(CODE$2);
                    }
                    target.setStringValue(code);
                }
            }
            
            /**
             * Sets (as xml) the "code" attribute
             */
            public void xsetCode(XmlString code)
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    XmlString target = null;
                    target = (XmlString)get_store().find_attribute_user(CODE$2);
                    if (target == null)
                    {
                        target = (XmlString)get_store().add_attribute_user(CODE$2);
                    }
                    target.set(code);
                }
            }
            
            /**
             * Gets the "value" attribute
             */
            public String getValue()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    SimpleValue target = null;
                    // The first lookup checks for an attribute written on this cell.
                    target = (SimpleValue)get_store().find_attribute_user(VALUE$4);
                    if (target == null)
                    {
                        // When none is written, the value declared as the schema default is used,
                        // so getValue can return text while isSetValue() is false.
                        target = (SimpleValue)get_default_attribute_value(VALUE$4);
                    }
                    if (target == null)
                    {
                        // Null only when the cell has no value attribute and the schema supplies
                        // no default.
                        return null;
                    }
                    return target.getStringValue();
                }
            }
            
            /**
             * Gets (as xml) the "value" attribute
             */
            public XmlString xgetValue()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    XmlString target = null;
                    target = (XmlString)get_store().find_attribute_user(VALUE$4);
                    if (target == null)
                    {
                        // Mirrors getValue: falls back to the default value object, so a non-null
                        // result does not prove the attribute is present.
                        target = (XmlString)get_default_attribute_value(VALUE$4);
                    }
                    return target;
                }
            }
            
            /**
             * True if has "value" attribute
             */
            public boolean isSetValue()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    // Tests only the attribute actually written on the cell; a schema default does
                    // not count, which is how callers tell an explicit value from a defaulted one.
                    return get_store().find_attribute_user(VALUE$4) != null;
                }
            }
            
            /**
             * Sets the "value" attribute
             */
            public void setValue(String value)
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    SimpleValue target = null;
                    target = (SimpleValue)get_store().find_attribute_user(VALUE$4);
                    if (target == null)
                    {
                        // Adds the attribute only when absent, so after this isSetValue() becomes
                        // true.
                        target = (SimpleValue)get_store().add_attribute_user(VALUE$4);
                    }
                    target.setStringValue(value);
                }
            }
            
            /**
             * Sets (as xml) the "value" attribute
             */
            public void xsetValue(XmlString value)
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    XmlString target = null;
                    target = (XmlString)get_store().find_attribute_user(VALUE$4);
                    if (target == null)
                    {
                        // Adds the attribute when absent, then copies the typed value in with
                        // set().
                        target = (XmlString)get_store().add_attribute_user(VALUE$4);
                    }
                    target.set(value);
                }
            }
            
            /**
             * Unsets the "value" attribute
             */
            public void unsetValue()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    // After removal, getValue reports the schema default again, if one exists, and
                    // isSetValue() returns false.
                    get_store().remove_attribute(VALUE$4);
                }
            }
            
            /**
             * Gets the "hide" attribute
             */
            public boolean getHide()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    SimpleValue target = null;
                    // hide is read without any default lookup, unlike value and align.
                    target = (SimpleValue)get_store().find_attribute_user(HIDE$6);
                    if (target == null)
                    {
                        // A missing attribute reads as false, so false can mean either an explicit
                        // false or no attribute; xgetHide returning null tells these apart.
                        return false;
                    }
                    return target.getBooleanValue();
                }
            }
            
            /**
             * Gets (as xml) the "hide" attribute
             */
            public XmlBoolean xgetHide()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    XmlBoolean target = null;
                    // Returns null when hide is absent, the only way to see absence since there is
                    // no isSetHide method here.
                    target = (XmlBoolean)get_store().find_attribute_user(HIDE$6);
                    return target;
                }
            }
            
            /**
             * Sets the "hide" attribute
             */
            public void setHide(boolean hide)
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    SimpleValue target = null;
                    target = (SimpleValue)get_store().find_attribute_user(HIDE$6);
                    if (target == null)
                    {
                        // The attribute is created on first use and overwritten afterwards, so a
                        // cell never holds two hide attributes.
                        target = (SimpleValue)get_store().add_attribute_user(HIDE$6);
                    }
                    target.setBooleanValue(hide);
                }
            }
            
            /**
             * Sets (as xml) the "hide" attribute
             */
            public void xsetHide(XmlBoolean hide)
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    XmlBoolean target = null;
                    target = (XmlBoolean)get_store().find_attribute_user(HIDE$6);
                    if (target == null)
                    {
                        // Creates the hide attribute if missing, then copies the given
                        // XmlBoolean's value with set().
                        target = (XmlBoolean)get_store().add_attribute_user(HIDE$6);
                    }
                    target.set(hide);
                }
            }
            
            /**
             * Gets the "align" attribute
             */
            public TableXMLDocument.TableXML.CellXML.Align.Enum getAlign()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    SimpleValue target = null;
                    // align uses the same two-step lookup as value: an explicit attribute first,
                    // then the schema default.
                    target = (SimpleValue)get_store().find_attribute_user(ALIGN$8);
                    if (target == null)
                    {
                        target = (SimpleValue)get_default_attribute_value(ALIGN$8);
                    }
                    if (target == null)
                    {
                        return null;
                    }
                    // getEnumValue gives the enum constant held by the node; the cast matches the
                    // Align.Enum type the schema binds to this attribute.
                    return (TableXMLDocument.TableXML.CellXML.Align.Enum)target.getEnumValue();
                }
            }
            
            /**
             * Gets (as xml) the "align" attribute
             */
            public TableXMLDocument.TableXML.CellXML.Align xgetAlign()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    TableXMLDocument.TableXML.CellXML.Align target = null;
                    target = (TableXMLDocument.TableXML.CellXML.Align)get_store().find_attribute_user(ALIGN$8);
                    if (target == null)
                    {
                        // Falls back to the default node, so xgetAlign can be non-null while
                        // isSetAlign() returns false.
                        target = (TableXMLDocument.TableXML.CellXML.Align)get_default_attribute_value(ALIGN$8);
                    }
                    return target;
                }
            }
            
            /**
             * True if has "align" attribute
             */
            public boolean isSetAlign()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    // Checks only for a written attribute and ignores any schema default.
                    return get_store().find_attribute_user(ALIGN$8) != null;
                }
            }
            
            /**
             * Sets the "align" attribute
             */
            public void setAlign(TableXMLDocument.TableXML.CellXML.Align.Enum align)
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    SimpleValue target = null;
                    target = (SimpleValue)get_store().find_attribute_user(ALIGN$8);
                    if (target == null)
                    {
                        // The attribute is added on first use; setEnumValue then stores the enum
                        // constant on the node.
                        target = (SimpleValue)get_store().add_attribute_user(ALIGN$8);
                    }
                    target.setEnumValue(align);
                }
            }
            
            /**
             * Sets (as xml) the "align" attribute
             */
            public void xsetAlign(TableXMLDocument.TableXML.CellXML.Align align)
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    TableXMLDocument.TableXML.CellXML.Align target = null;
                    target = (TableXMLDocument.TableXML.CellXML.Align)get_store().find_attribute_user(ALIGN$8);
                    if (target == null)
                    {
                        // Creates the attribute if missing, then copies the given Align value into
                        // it.
                        target = (TableXMLDocument.TableXML.CellXML.Align)get_store().add_attribute_user(ALIGN$8);
                    }
                    target.set(align);
                }
            }
            
            /**
             * Unsets the "align" attribute
             */
            public void unsetAlign()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    // After removal, getAlign returns the schema default, if there is one,
                    // otherwise null.
                    get_store().remove_attribute(ALIGN$8);
                }
            }
            
            /**
             * Gets the "position" attribute
             */
            public int getPosition()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    SimpleValue target = null;
                    // position has no default lookup and no isSet method, so absence can only be
                    // seen through xgetPosition.
                    target = (SimpleValue)get_store().find_attribute_user(POSITION$10);
                    if (target == null)
                    {
                        // A missing attribute reads as 0, so 0 means either an explicit 0 or no
                        // attribute; check xgetPosition() for null to tell them apart.
                        return 0;
                    }
                    return target.getIntValue();
                }
            }
            
            /**
             * Gets (as xml) the "position" attribute
             */
            public XmlInt xgetPosition()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    XmlInt target = null;
                    target = (XmlInt)get_store().find_attribute_user(POSITION$10);
                    // Returns the stored XmlInt node, or null when the attribute is absent.
                    return target;
                }
            }
            
            /**
             * Sets the "position" attribute
             */
            public void setPosition(int position)
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    SimpleValue target = null;
                    target = (SimpleValue)get_store().find_attribute_user(POSITION$10);
                    if (target == null)
                    {
                        // The first call adds the position attribute; later calls overwrite its
                        // int value in place.
                        target = (SimpleValue)get_store().add_attribute_user(POSITION$10);
                    }
                    target.setIntValue(position);
                }
            }
            
            /**
             * Sets (as xml) the "position" attribute
             */
            public void xsetPosition(XmlInt position)
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    XmlInt target = null;
                    target = (XmlInt)get_store().find_attribute_user(POSITION$10);
                    if (target == null)
                    {
                        // Creates the attribute if missing, then copies the XmlInt's value into
                        // it.
                        target = (XmlInt)get_store().add_attribute_user(POSITION$10);
                    }
                    target.set(position);
                }
            }
            /**
             * An XML align(@).
             *
             * This is an atomic type that is a restriction of com.peldaro.sf.xbean.worklist.TableXMLDocument$TableXML$CellXML$Align.
             */
            public static class AlignImpl extends JavaStringEnumerationHolderEx implements TableXMLDocument.TableXML.CellXML.Align
            {
                
                /**
                 * The public constructor always passes false for the flag of
                 * JavaStringEnumerationHolderEx.
                 */
                public AlignImpl(SchemaType sType)
                {
                    super(sType, false);
                }
                
                /**
                 * The protected constructor lets a subclass choose that flag itself instead of the
                 * fixed false used above.
                 */
                protected AlignImpl(SchemaType sType, boolean b)
                {
                    super(sType, b);
                }
            }
        }
    }
}
