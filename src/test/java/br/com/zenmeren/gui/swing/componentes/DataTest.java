/*
 * Opens the DateField calendar popup by pressing Down or clicking the field's button, picks days
 * in the popup's day table by keyboard and by double click, and checks the date written back,
 * where the popup sits and how focus behaves on an invalid date. A third test drives a
 * CalendarioPane alone through its month and year spinners. It listens only to property changes
 * named with the calendarioPane prefix. The day tables have Sunday as column 0, as the February
 * 2021 checks show.
 */
package br.com.zenmeren.gui.swing.componentes;

import static br.com.zenmeren.gui.swing.componentes.Teclado.cliqueDuplo;
import static br.com.zenmeren.gui.swing.componentes.Teclado.esperar;
import static br.com.zenmeren.gui.swing.componentes.Teclado.mostrar;
import static br.com.zenmeren.gui.swing.componentes.Teclado.naEdt;
import static br.com.zenmeren.gui.swing.componentes.Teclado.tecla;
import static br.com.zenmeren.gui.swing.componentes.Teclado.todos;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JWindow;
import javax.swing.border.BevelBorder;

import org.junit.After;
import org.junit.Test;

/**
 * DateField e o CalendarioPane que ele abre.
 */
public class DataTest {

	/**
	 * Parses the expected dates in the same dd/MM/yyyy shape that the field is expected to
	 * display.
	 */
	private final SimpleDateFormat formato = new SimpleDateFormat("dd/MM/yyyy");

	@After
	public void fechar() throws Exception {
		Teclado.fecharJanelas();
	}

	/**
	 * The popup is taken to be the first visible JWindow, and null means no popup is open.
	 */
	private JWindow popupVisivel() {
		for (Window w : Window.getWindows()) {
			if (w instanceof JWindow && w.isVisible()) {
				return (JWindow) w;
			}
		}
		return null;
	}

	@Test
	public void calendarioAbreAbaixoDoCampoEEscreveAData() throws Exception {
		DateField campo = new DateField();
		JTextField outro = new JTextField(5);
		mostrar(campo, outro);
		Date maio = formato.parse("10/05/2021");
		naEdt(() -> campo.setValue(maio));
		tecla(campo.getFormattedTextField(), KeyEvent.VK_DOWN, 0);
		JWindow popup = popupVisivel();
		assertNotNull(popup);
		// The popup's top edge is expected at the text field's screen y plus the DateField's
		// height, just below the field.
		int abaixo = naEdt(() -> campo.getFormattedTextField().getLocationOnScreen().y + campo.getHeight());
		assertTrue(esperar(() -> popup.getLocationOnScreen().y == abaixo));

		JTable dias = todos(popup.getContentPane(), JTable.class).get(0);
		// May 2021 starts on a Saturday (row 0, column 6), so row 3 runs from 16 to 22 and column
		// 3 is day 19.
		naEdt(() -> dias.changeSelection(3, 3, false, false));
		tecla(dias, KeyEvent.VK_ENTER, 0);
		assertEquals("19/05/2021", campo.getText());
		assertNull(popupVisivel());

		naEdt(() -> todos(campo, JButton.class).get(0).doClick());
		assertNotNull(popupVisivel());
		tecla(dias, KeyEvent.VK_ESCAPE, 0);
		assertNull(popupVisivel());
		naEdt(() -> todos(campo, JButton.class).get(0).doClick());
		naEdt(() -> dias.changeSelection(1, 0, false, false));
		// The pixel (1,1) lies in the empty first cell, but the date written is day 2 from the
		// selected cell at row 1, column 0, so the double click confirms the current selection.
		cliqueDuplo(dias, 1, 1);
		assertEquals("02/05/2021", campo.getText());
		assertNull(popupVisivel());
	}

	@Test
	public void sairComDataInexistenteMantemOFoco() throws Exception {
		DateField campo = new DateField();
		JTextField outro = new JTextField(5);
		mostrar(campo, outro);
		naEdt(() -> campo.getFormattedTextField().requestFocusInWindow());
		assertTrue(esperar(() -> campo.getFormattedTextField().isFocusOwner()));
		// 31/02/2021 is not a real date, so the move to outro is refused: focus stays on the field
		// and its border turns into a BevelBorder with an orange inner highlight.
		naEdt(() -> campo.setText("31/02/2021"));
		naEdt(() -> outro.requestFocusInWindow());
		assertTrue(esperar(() -> campo.getFormattedTextField().isFocusOwner()
				&& campo.getFormattedTextField().getBorder() instanceof BevelBorder));
		assertEquals(Color.ORANGE,
				((BevelBorder) campo.getFormattedTextField().getBorder()).getHighlightInnerColor());
	}

	@Test
	public void calendarioMostraOMesDosSpinnersEAvisaAEscolha() throws Exception {
		CalendarioPane calendario = new CalendarioPane();
		mostrar(calendario);
		List<PropertyChangeEvent> eventos = new ArrayList<PropertyChangeEvent>();
		calendario.addPropertyChangeListener(e -> {
			if (e.getPropertyName().startsWith("calendarioPane")) {
				eventos.add(e);
			}
		});
		// The year spinner is taken to be the second child of the month spinner's parent.
		JSpinner mes = todos(calendario, JSpinner.class).get(0);
		JSpinner ano = (JSpinner) mes.getParent().getComponent(1);
		JTable dias = todos(calendario, JTable.class).get(0);
		naEdt(() -> {
			ano.setValue(2021);
			mes.setValue("Fevereiro");
		});
		// Fevereiro de 2021 começa numa segunda e tem 28 dias.
		assertEquals(6, dias.getRowCount());
		// The grid has 7 columns and 6 rows; blank cells are null, 28 falls on Sunday in row 4,
		// and day 1 at row 0, column 1 starts out selected.
		assertEquals(7, dias.getColumnCount());
		assertNull(dias.getValueAt(0, 0));
		assertEquals(1, dias.getValueAt(0, 1));
		assertEquals(28, dias.getValueAt(4, 0));
		assertNull(dias.getValueAt(4, 1));
		assertEquals(0, dias.getSelectedRow());
		assertEquals(1, dias.getSelectedColumn());

		// Row 2 of February 2021 runs from 14 to 20, so column 3 is day 17.
		naEdt(() -> dias.changeSelection(2, 3, false, false));
		tecla(dias, KeyEvent.VK_ENTER, 0);
		assertEquals("calendarioPane-value", eventos.get(0).getPropertyName());
		assertEquals("17/02/2021", formato.format(eventos.get(0).getNewValue()));
		// Escape sends calendarioPane-visible as the second event, after the value event from
		// Enter.
		tecla(dias, KeyEvent.VK_ESCAPE, 0);
		assertEquals("calendarioPane-visible", eventos.get(1).getPropertyName());

		Date dezembro = formato.parse("31/12/2020");
		// setValue moves both spinners to the date's month and year and selects its day cell.
		naEdt(() -> calendario.setValue(dezembro));
		assertEquals("Dezembro", mes.getValue());
		assertEquals(2020, ano.getValue());
		assertEquals(31, dias.getValueAt(dias.getSelectedRow(), dias.getSelectedColumn()));
	}
}
