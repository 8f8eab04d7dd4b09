/*
 * Checks that ControlePaginacao splits a list into pages of ten rows and writes the current page
 * into a JTable through the model the two share. Both helpers reach into the control's children by
 * position: buttons 0 and 4 move back and forward, child 2 is the page number field and child 3 is
 * the "de N" label.
 */
package br.com.zenmeren.gui.swing.componentes;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTable;

import org.junit.Test;

/**
 * ControlePaginacao alimentando uma JTable por um ControlePaginacaoTableModel.
 */
public class ControlePaginacaoTest {

	private final ControlePaginacao<Integer> controle = new ControlePaginacao<Integer>();
	private final JTable tabela = new JTable();

	/**
	 * The same model is given to the control and to the table, so each page the control loads
	 * shows up in the table's rows.
	 */
	public ControlePaginacaoTest() {
		ControlePaginacaoTableModel<Integer> modelo = new ControlePaginacaoTableModel<Integer>() {
			private static final long serialVersionUID = 1L;

			@Override
			public int getColumnCount() {
				return 1;
			}

			@Override
			public Object getValueAt(int linha, int coluna) {
				return getDados().get(linha);
			}
		};
		controle.setTableModel(modelo);
		tabela.setModel(modelo);
	}

	private static List<Integer> vinteECinco() {
		List<Integer> itens = new ArrayList<Integer>();
		for (int i = 1; i <= 25; i++) {
			itens.add(i);
		}
		return itens;
	}

	/**
	 * Builds the "Página N de M" text from child 2 and child 3, so it relies on the control's
	 * child order.
	 */
	private String pagina() {
		return "Página " + ((NumericField) controle.getComponent(2)).getText() + " "
				+ ((JLabel) controle.getComponent(3)).getText();
	}

	private void clicar(int botao) {
		((JButton) controle.getComponent(botao)).doClick();
	}

	@Test
	public void paginaDezLinhasPorVez() {
		controle.setDados(vinteECinco());
		assertEquals(10, tabela.getRowCount());
		assertEquals(1, tabela.getValueAt(0, 0));
		assertEquals("Página 1 de 3", pagina());

		// 25 items make 3 pages: the third click on forward stays on page 3, whose 5 rows start at
		// 21.
		clicar(4);
		clicar(4);
		clicar(4);
		assertEquals(5, tabela.getRowCount());
		assertEquals(21, tabela.getValueAt(0, 0));
		assertEquals("Página 3 de 3", pagina());

		clicar(0);
		assertEquals(11, tabela.getValueAt(0, 0));
		assertEquals("Página 2 de 3", pagina());
		// The extra click back on page 1 leaves it on page 1.
		clicar(0);
		clicar(0);
		assertEquals("Página 1 de 3", pagina());
	}

	@Test
	public void listaVaziaOuNulaNaoDeixaLinhasAntigas() {
		controle.setDados(vinteECinco());
		controle.setDados(new ArrayList<Integer>());
		assertEquals(0, tabela.getRowCount());
		assertEquals("Página 1 de 1", pagina());

		controle.setDados(vinteECinco());
		controle.setDados(null);
		assertEquals(0, tabela.getRowCount());
		assertEquals("Página 1 de 1", pagina());
	}
}
