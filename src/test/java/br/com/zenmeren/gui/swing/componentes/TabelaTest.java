/*
 * Checks how CustomCellRender formats and aligns each value type, that the date and numeric cell
 * editors write typed values back into a DefaultTableModel, and that Janela's setters chain.
 * celula asks the table to prepare the renderer component for row 0 of a column, the same call the
 * table makes when it paints.
 */
package br.com.zenmeren.gui.swing.componentes;

import static br.com.zenmeren.gui.swing.componentes.Teclado.digitar;
import static br.com.zenmeren.gui.swing.componentes.Teclado.mostrar;
import static br.com.zenmeren.gui.swing.componentes.Teclado.naEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Test;

/**
 * Renderizador e editores de célula numa JTable, e a Janela.
 */
public class TabelaTest {

	private final SimpleDateFormat formato = new SimpleDateFormat("dd/MM/yyyy");

	@After
	public void fechar() throws Exception {
		Teclado.fecharJanelas();
	}

	private Component celula(JTable tabela, int coluna) {
		return tabela.prepareRenderer(tabela.getCellRenderer(0, coluna), 0, coluna);
	}

	@Test
	public void customCellRenderAlinhaEFormataPorTipo() throws Exception {
		JTable tabela = new JTable(new DefaultTableModel(
				new Object[][] { { 3.456, 7L, formato.parse("10/05/2021"), true, "x" } }, new Object[5]));
		// Registered for Object.class, so it serves every column here, since DefaultTableModel
		// reports Object as the class of each one; the Boolean comes back as a JCheckBox.
		tabela.setDefaultRenderer(Object.class, new CustomCellRender(2));

		JLabel decimal = (JLabel) celula(tabela, 0);
		// 3.456 with 2 decimals rounds to "3,46", using a comma as the separator.
		assertEquals("3,46", decimal.getText());
		assertEquals(SwingConstants.RIGHT, decimal.getHorizontalAlignment());
		JLabel inteiro = (JLabel) celula(tabela, 1);
		assertEquals("7", inteiro.getText());
		assertEquals(SwingConstants.RIGHT, inteiro.getHorizontalAlignment());
		JLabel data = (JLabel) celula(tabela, 2);
		// The date is shown in the default locale's DateFormat, not in the dd/MM/yyyy shape the
		// value was parsed from.
		assertEquals(DateFormat.getDateInstance().format(formato.parse("10/05/2021")), data.getText());
		assertEquals(SwingConstants.CENTER, data.getHorizontalAlignment());
		assertTrue(((JCheckBox) celula(tabela, 3)).isSelected());
		assertEquals(SwingConstants.LEFT, ((JLabel) celula(tabela, 4)).getHorizontalAlignment());
	}

	@Test
	public void cadaCustomCellRenderGuardaSuasCasasDecimais() {
		JTable tabela = new JTable(new DefaultTableModel(new Object[][] { { 3.456 } }, new Object[1]));
		tabela.setDefaultRenderer(Object.class, new CustomCellRender(2));
		// Creating a second renderer with 0 decimals must not change the first one's output, so
		// each instance keeps its own decimal count.
		new CustomCellRender(0);
		assertEquals("3,46", ((JLabel) celula(tabela, 0)).getText());
	}

	@Test
	public void editoresGravamDataENumeroNaTabela() throws Exception {
		DefaultTableModel modelo = new DefaultTableModel(new Object[][] { { formato.parse("10/05/2021"), 5 } }, new Object[2]);
		JTable tabela = new JTable(modelo);
		tabela.getColumnModel().getColumn(0).setCellEditor(new DateFieldCellEditor());
		tabela.getColumnModel().getColumn(1).setCellEditor(new NumericFieldCellEditor(2));
		mostrar(tabela);

		naEdt(() -> tabela.editCellAt(0, 0));
		JTextComponent data = (JTextComponent) tabela.getEditorComponent();
		assertEquals("10/05/2021", data.getText());
		naEdt(() -> data.setCaretPosition(0));
		// Typing "21" at caret 0 gives 21/05/2021, so the digits replace the day rather than being
		// inserted before it.
		digitar(data, "21");
		naEdt(() -> tabela.getCellEditor().stopCellEditing());
		assertEquals(formato.parse("21/05/2021"), modelo.getValueAt(0, 0));

		naEdt(() -> tabela.editCellAt(0, 0));
		naEdt(() -> {
			((JTextComponent) tabela.getEditorComponent()).setText("");
			tabela.getCellEditor().stopCellEditing();
		});
		assertNull(modelo.getValueAt(0, 0));

		naEdt(() -> tabela.editCellAt(0, 1));
		JTextComponent numero = (JTextComponent) tabela.getEditorComponent();
		assertTrue(numero instanceof NumericField);
		// The numeric editor built with 2 decimals shows 5 as "5,00", and after typing, the model
		// holds 7.25 as a Number.
		assertEquals("5,00", numero.getText());
		digitar(numero, "7.25");
		naEdt(() -> tabela.getCellEditor().stopCellEditing());
		assertEquals(7.25, ((Number) modelo.getValueAt(0, 1)).doubleValue(), 0.0001);
	}

	@Test
	public void janelaEncadeiaAsChamadas() throws Exception {
		// Each setter returns the Janela itself, so the calls chain, and redimensionavel turns
		// resizing back on after naoRedimensionavel.
		Janela janela = new Janela("Cadastro").dimensao(400, 300).aparecerNoMeioDaTela().encerrarAoFecharJanela()
				.naoRedimensionavel();
		assertEquals(400, janela.getWidth());
		assertEquals(300, janela.getHeight());
		assertEquals(JFrame.EXIT_ON_CLOSE, janela.getDefaultCloseOperation());
		assertFalse(janela.isResizable());
		assertTrue(janela.redimensionavel().isResizable());
		janela.dispose();
	}
}
