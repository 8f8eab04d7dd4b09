/*
 * Renders table cells with the default label renderer, then adjusts the result by value type.
 * Boolean values are shown as a centered check box instead of the label. Numbers are
 * right-aligned, and Double values are formatted with a fixed number of decimals. Dates are
 * centered and formatted with the default locale's date format. Any other value stays left-aligned
 * with its default text.
 */
package br.com.zenmeren.gui.swing.componentes;

import java.awt.Component;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Date;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * DefaultTableRender customizado.
 */
public class CustomCellRender extends DefaultTableCellRenderer {
	private static final long serialVersionUID = 2470133008332282349L;

	/**
	 * Each renderer keeps its own format, so its fraction digits are not changed by another one.
	 */
	private final NumberFormat decimalFormat = NumberFormat.getNumberInstance();
	private final DateFormat dateFormat = DateFormat.getDateInstance();
	private JCheckBox chkBox = new JCheckBox();

	/**
	 * Setting the minimum and maximum fraction digits to the same value fixes the digit count.
	 * With 2 decimals, 3.5 shows as 3.50 and 1.239 shows as 1.24.
	 */
	public CustomCellRender(int decimal) {
		decimalFormat.setMinimumFractionDigits(decimal);
		decimalFormat.setMaximumFractionDigits(decimal);
	}
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		Component componente = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		JLabel lbl = (JLabel) componente;
		// The same label is reused for every cell, so alignment is reset on each call. Otherwise a
		// right or center alignment set for an earlier number or date would carry over.
		lbl.setHorizontalAlignment(SwingConstants.LEFT);

		if (value instanceof Boolean) {
			// A single check box is shared by all Boolean cells, so its state is set again for
			// each cell before it is returned.
			componente = chkBox;
			chkBox.setHorizontalAlignment(SwingConstants.CENTER);
			chkBox.setSelected((Boolean) value);
		}

		if (value instanceof Number) {
			lbl.setHorizontalAlignment(SwingConstants.RIGHT);

			if (value instanceof Double) {
				lbl.setText(decimalFormat.format(value));
			}
		}

		if (value instanceof Date) {
			lbl.setHorizontalAlignment(SwingConstants.CENTER);
			lbl.setText(dateFormat.format(value));
		}
		return componente;
	}

}
