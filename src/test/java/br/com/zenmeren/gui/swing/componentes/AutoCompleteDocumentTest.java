/*
 * Drives an AutoCompleteDocument installed as the document of a visible JTextField: it types and
 * pastes through Teclado, then checks the selected item, the popup list and the events sent when
 * the field loses focus. Each test starts with preparar, which shows the field beside a second
 * field that can take focus and collects every AutoCompleteEvent in eventos. The second test feeds
 * a numeric data source and checks that a text with no matching record still produces an event
 * with a null value. fechar disposes every window after each test, so no popup carries over.
 */
package br.com.zenmeren.gui.swing.componentes;

import static br.com.zenmeren.gui.swing.componentes.Teclado.colar;
import static br.com.zenmeren.gui.swing.componentes.Teclado.digitar;
import static br.com.zenmeren.gui.swing.componentes.Teclado.esperar;
import static br.com.zenmeren.gui.swing.componentes.Teclado.mostrar;
import static br.com.zenmeren.gui.swing.componentes.Teclado.naEdt;
import static br.com.zenmeren.gui.swing.componentes.Teclado.tecla;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/**
 * AutoCompleteDocument como documento de um JTextField.
 */
public class AutoCompleteDocumentTest {

	/**
	 * campo is the field under test, and proximo is there so that focus has somewhere to go, which
	 * is what makes the document send its completed event.
	 */
	private final JTextField campo = new JTextField(20);
	private final JTextField proximo = new JTextField(5);
	/**
	 * The listener added in preparar appends here, and the test reads it back through esperar,
	 * which checks on the event thread.
	 */
	private final List<AutoCompleteEvent> eventos = new ArrayList<AutoCompleteEvent>();
	/**
	 * Set from inside the data source's lookup and read later by the test thread, hence volatile.
	 */
	private volatile boolean foraDaEdt;

	@After
	public void fechar() throws Exception {
		Teclado.fecharJanelas();
	}

	/**
	 * The document is installed before the window is shown, and focus is confirmed on campo before
	 * returning, so that a later move to proximo counts as leaving the field.
	 */
	private AutoCompleteDocument preparar(AutoCompleteDataSource<?> dados) throws Exception {
		AutoCompleteDocument documento = new AutoCompleteDocument(campo, dados);
		campo.setDocument(documento);
		documento.addAutoCompleteEventListener(evt -> eventos.add(evt));
		mostrar(campo, proximo);
		naEdt(() -> campo.requestFocusInWindow());
		assertTrue(esperar(() -> campo.isFocusOwner()));
		return documento;
	}

	/**
	 * Searches every open window rather than campo's own hierarchy, so the suggestion list is
	 * found in whatever window it is shown.
	 */
	private boolean listaVisivel() throws Exception {
		return naEdt(() -> {
			for (Window janela : Window.getWindows()) {
				for (JList<?> lista : Teclado.todos(janela, JList.class)) {
					if (lista.isShowing()) {
						return true;
					}
				}
			}
			return false;
		});
	}

	@Test
	public void completaSelecionaENotificaAoSair() throws Exception {
		AutoCompleteDocument documento = preparar(
				new DefaultAutoCompleteDataSource(new Object[] { "Banana", "Abacate", "Abacaxi" }));
		digitar(campo, "abac");
		// Uses esperar rather than an immediate assertion, so the selection may be settled after
		// the typing call returns.
		assertTrue(esperar(() -> "Abacate".equals(documento.getSelectedItem())));
		assertTrue(esperar(() -> listaVisivel()));

		// After "abac" the extra "a" completes the text to "abacate" and selects the added "te",
		// so that the pasted "xi" replaces it and gives "abacaxi".
		digitar(campo, "a");
		assertEquals("abacate", campo.getText());
		assertEquals("te", campo.getSelectedText());
		colar(campo, "xi");
		assertEquals("abacaxi", campo.getText());
		assertEquals("Abacaxi", documento.getSelectedItem());

		// Up and Down step through the matches in the data source's order, where Abacate comes
		// before Abacaxi.
		tecla(campo, KeyEvent.VK_UP, 0);
		assertEquals("Abacate", documento.getSelectedItem());
		tecla(campo, KeyEvent.VK_DOWN, 0);
		assertEquals("Abacaxi", documento.getSelectedItem());
		// Escape hides the list but keeps the selection, so the Enter that follows still moves
		// focus on, and the event carries Abacaxi with the field text set to the item's label.
		tecla(campo, KeyEvent.VK_ESCAPE, 0);
		assertFalse(listaVisivel());

		tecla(campo, KeyEvent.VK_ENTER, 0);
		assertTrue(esperar(() -> proximo.isFocusOwner()));
		assertTrue(esperar(() -> eventos.size() == 1));
		assertEquals("Abacaxi", eventos.get(0).getSelectedValue());
		assertEquals("Abacaxi", eventos.get(0).getItemLabel());
		assertEquals("Abacaxi", campo.getText());
	}

	@Test
	public void textoSemRegistroNotificaValorNulo() throws Exception {
		// getDados ignores the text and refills 100 to 129, and localizarRegistro parses the text
		// with Integer.valueOf, so "9999" gives index -1.
		AutoCompleteDocument documento = preparar(new AutoCompleteDataSource<Integer>() {
			private List<Integer> dados = new ArrayList<Integer>();

			@Override
			public List<Integer> getDados(String nome) {
				dados.clear();
				for (int i = 100; i < 130; i++) {
					dados.add(i);
				}
				return dados;
			}

			@Override
			public int localizarRegistro(String nome) {
				// The |= keeps the flag set once any single lookup has run off the event thread.
				foraDaEdt |= !SwingUtilities.isEventDispatchThread();
				return dados.indexOf(Integer.valueOf(nome));
			}

			@Override
			public String itemLabel(int index) {
				return "Nº " + dados.get(index);
			}

			@Override
			public Integer getItemAt(int index) {
				return dados.get(index);
			}
		});
		// With this flag on, leaving a field whose text matches no record still sends a completed
		// event, with a null selected value.
		documento.setNotificarRegistroNaoEncontrado(true);
		digitar(campo, "9999");
		// The fixed pause leaves time for a delayed lookup before the test checks that nothing was
		// selected.
		Thread.sleep(300);
		assertNull(documento.getSelectedItem());
		naEdt(() -> proximo.requestFocusInWindow());
		assertTrue(esperar(() -> eventos.size() == 1));
		assertNull(eventos.get(0).getSelectedValue());
		assertEquals("9999", campo.getText());
		assertFalse("a lista só muda na thread do Swing", foraDaEdt);
	}
}
