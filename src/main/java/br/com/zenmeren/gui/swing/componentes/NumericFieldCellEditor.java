/*
 * Table cell editor that edits Number values in a NumericField with a given number of decimal
 * digits. It swaps DefaultCellEditor's delegate so values go in and out as numbers, and it selects
 * all the text when editing starts.
 */
package br.com.zenmeren.gui.swing.componentes;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;

public class NumericFieldCellEditor extends DefaultCellEditor {

	private static final long serialVersionUID = 1L;
	/**
	 * This initializer runs after super(...), so getComponent already returns the NumericField
	 * passed there.
	 */
	private NumericField numericField = (NumericField)getComponent();
	
	public NumericFieldCellEditor(int decimal) {
		super(new NumericField());
		
		this.numericField.setDecimal(decimal);
		
		this.delegate = new DefaultCellEditor.EditorDelegate() {
			
            @Override
			public Object getCellEditorValue() {
                return numericField.getValorNumerico();
            }
 
            @Override
			public void setValue(Object value) {
            	// The cast requires cell values to be Number or null.
            	numericField.setValorNumerico((Number)value);
            }
         };
		
	}
	
	@Override
	public Component getTableCellEditorComponent(JTable table, Object value,
			boolean isSelected, int row, int column) {
		Component c = super.getTableCellEditorComponent(table, value, isSelected, row, column);
		
		// Selecting everything lets the first keystroke replace the old number.
		this.numericField.select(0, this.numericField.getText().length());
		
		return c;
	}
}
