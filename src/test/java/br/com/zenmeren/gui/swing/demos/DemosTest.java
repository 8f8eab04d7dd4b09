/*
 * Starts both demo programs through their main methods and drives the PlanoContaTreeView, checking
 * the window sizes, the components each demo holds and how the tree links PlanoConta parents and
 * children. Buttons are found by their exact text and frames by class among the visible ones.
 * Every tree edit goes through editar, which clicks a tree button, takes the first JTextField in
 * the tree as the editor it opened, replaces its text and confirms with Enter.
 */
package br.com.zenmeren.gui.swing.demos;

import static br.com.zenmeren.gui.swing.componentes.Teclado.digitar;
import static br.com.zenmeren.gui.swing.componentes.Teclado.esperar;
import static br.com.zenmeren.gui.swing.componentes.Teclado.mostrar;
import static br.com.zenmeren.gui.swing.componentes.Teclado.naEdt;
import static br.com.zenmeren.gui.swing.componentes.Teclado.tecla;
import static br.com.zenmeren.gui.swing.componentes.Teclado.todos;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import br.com.zenmeren.gui.swing.componentes.CalendarioPane;
import br.com.zenmeren.gui.swing.componentes.DateField;
import br.com.zenmeren.gui.swing.componentes.NumericField;
import br.com.zenmeren.gui.swing.componentes.Teclado;

/**
 * Os dois programas de demonstração e a árvore de planos de conta.
 */
public class DemosTest {

	@After
	public void fechar() throws Exception {
		Teclado.fecharJanelas();
	}

	/**
	 * Returns the first button, depth-first, whose text matches exactly, or null.
	 */
	private static AbstractButton botao(Container pai, String texto) {
		for (AbstractButton b : todos(pai, AbstractButton.class)) {
			if (texto.equals(b.getText())) {
				return b;
			}
		}
		return null;
	}

	/**
	 * Clica num botão da árvore e, se um editor abrir, digita o texto e confirma com Enter.
	 */
	private static void editar(PlanoContaTreeView arvore, String botao, String texto) throws Exception {
		naEdt(() -> botao(arvore, botao).doClick());
		// Takes the first JTextField in the tree as the editor, so only one should be present at a
		// time.
		JTextField editor = naEdt(() -> todos(arvore, JTextField.class).get(0));
		// Selecting all first makes the typed text replace whatever the editor started with.
		naEdt(() -> editor.selectAll());
		digitar(editor, texto);
		tecla(editor, KeyEvent.VK_ENTER, 0);
	}

	/**
	 * Filters on visibility because Frame.getFrames also lists frames that have been disposed,
	 * such as those from earlier tests.
	 */
	private static Frame janela(Class<?> tipo) {
		for (Frame f : Frame.getFrames()) {
			if (tipo.isInstance(f) && f.isVisible()) {
				return f;
			}
		}
		return null;
	}

	@Test
	public void componentesFrameDemoListaOsPlanos() throws Exception {
		naEdt(() -> ComponentesFrameDemo.main(new String[0]));
		ComponentesFrameDemo demo = (ComponentesFrameDemo) janela(ComponentesFrameDemo.class);
		assertEquals(593, demo.getWidth());
		assertEquals(389, demo.getHeight());
		List<NumericField> numericos = todos(demo, NumericField.class);
		assertEquals(0, numericos.get(0).getDecimal());
		assertEquals(2, numericos.get(1).getDecimal());
		assertEquals(1, todos(demo, DateField.class).size());
		assertEquals(1, todos(demo, CalendarioPane.class).size());

		PlanoContaTreeView arvore = todos(demo, PlanoContaTreeView.class).get(0);
		// The second "+" creates Caixa as a child of Ativo, so the newly added plan becomes the
		// selection that "+" adds under.
		editar(arvore, "+", "Ativo");
		editar(arvore, "+", "Caixa");
		// System.out is swapped to capture what Listar prints, and restored in finally even if the
		// click fails.
		PrintStream saida = System.out;
		ByteArrayOutputStream impresso = new ByteArrayOutputStream();
		System.setOut(new PrintStream(impresso, true, "UTF-8"));
		try {
			naEdt(() -> botao(demo, "Listar").doClick());
		} finally {
			System.setOut(saida);
		}
		assertEquals(Arrays.asList("null-->Ativo", "Ativo-->Caixa"),
				Arrays.asList(impresso.toString("UTF-8").split("\\R")));
	}

	@Test
	public void arvoreAdicionaEditaERemovePlanos() throws Exception {
		PlanoContaTreeView arvore = new PlanoContaTreeView();
		mostrar(arvore);
		editar(arvore, "+", "Ativo");
		editar(arvore, "+", "Caixa");
		PlanoConta ativo = (PlanoConta) arvore.getObjetosRaiz().get(0);
		PlanoConta caixa = (PlanoConta) arvore.getValor();
		assertEquals(Arrays.asList(ativo, caixa), arvore.getObjetos());
		assertEquals(Arrays.asList(ativo), arvore.getObjetosRaiz());
		assertNull(ativo.getPai());
		assertSame(ativo, caixa.getPai());
		assertEquals(Arrays.asList(caixa), ativo.getFilhos());

		// "#" renames the selected plan, and the tree node shows the new description through
		// PlanoConta.toString.
		editar(arvore, "#", "Banco");
		assertEquals("Banco", caixa.toString());
		JTree tree = todos(arvore, JTree.class).get(0);
		assertEquals("Banco", naEdt(() -> tree.getSelectionPath().getLastPathComponent().toString()));

		// "-" removes the selected plan, detaches it from its parent and selects the parent.
		naEdt(() -> botao(arvore, "-").doClick());
		assertEquals(Arrays.asList(ativo), arvore.getObjetos());
		assertNull(caixa.getPai());
		assertTrue(ativo.getFilhos().isEmpty());
		assertSame(ativo, arvore.getValor());

		// With nothing selected, "+" adds a new root plan with no parent.
		naEdt(() -> tree.clearSelection());
		editar(arvore, "+", "Passivo");
		assertEquals(2, arvore.getObjetosRaiz().size());
		assertNull(((PlanoConta) arvore.getObjetosRaiz().get(1)).getPai());
	}

	@Test
	public void componentesInternalFrameDemoAbreODialogo() throws Exception {
		naEdt(() -> ComponentesInternalFrameDemo.main(new String[0]));
		Frame demo = janela(ComponentesInternalFrameDemo.class);
		assertEquals(800, demo.getWidth());
		assertEquals(600, demo.getHeight());
		JDesktopPane desktop = todos(demo, JDesktopPane.class).get(0);
		JInternalFrame interno = desktop.getAllFrames()[0];
		assertEquals("teste", interno.getTitle());
		assertEquals(1, todos(interno, DateField.class).size());
		assertEquals(1, todos(interno, CalendarioPane.class).size());
		assertEquals(1, todos(interno, NumericField.class).size());

		// Uses invokeLater rather than naEdt because opening a modal dialog blocks the event call
		// until the dialog closes, so waiting on it would hang.
		SwingUtilities.invokeLater(() -> botao(interno, "JDialog").doClick());
		assertTrue(esperar(() -> Arrays.stream(Window.getWindows())
				.anyMatch(w -> w instanceof Dialog && w.isVisible())));
		Dialog dialogo = naEdt(() -> (Dialog) Arrays.stream(Window.getWindows())
				.filter(w -> w instanceof Dialog && w.isVisible()).findFirst().get());
		assertTrue(dialogo.isModal());
		assertSame(demo, dialogo.getOwner());
		assertNotNull(todos(dialogo, DateField.class).get(0));
		// Disposing the modal dialog ends the blocked click left by invokeLater.
		naEdt(() -> dialogo.dispose());
	}
}
