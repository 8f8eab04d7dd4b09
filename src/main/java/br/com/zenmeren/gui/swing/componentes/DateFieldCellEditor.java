/*
 * Edits Date cells of a table with a DateField. The table gets the DateField's text field as the
 * editor component, and a replacement delegate converts between the cell's Date and that field's
 * text.
 */
package br.com.zenmeren.gui.swing.componentes;

import java.awt.Component;
import java.util.Date;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;

/**
 * CellEditor para uso com o DataField Componente.
 *
 */
public class DateFieldCellEditor extends DefaultCellEditor {
        private static final long serialVersionUID = 1L;

        private DateField dateField ;
        
        public DateFieldCellEditor() {
            super(new DateField().getFormattedTextField());
            // The text field's parent is the DateField that created and added it, which gives the
            // delegate its getValue and setValue.
            dateField = (DateField) getComponent().getParent();
        	delegate = new EditorDelegate() {
                @Override
                public Object getCellEditorValue() {
                        return dateField.getValue();
                }

                @Override
                public void setValue(Object value) {
                        dateField.setValue((Date)value);
                }
            };
        }

        @Override
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row,
                        int column) {
                delegate.setValue(value);
                // The superclass sets the value through the same delegate again and returns the
                // text field, so the cell shows the text field without the calendar button.
                return super.getTableCellEditorComponent(table, value, isSelected, row, column);
        }
}
