/*
 * Test helper that runs code on the Swing event thread and feeds components synthetic key and
 * mouse events there, as a user would. naEdt carries the others: it waits until the work is done,
 * so an assertion after each call sees its effect. mostrar places components in a packed, visible
 * JFrame so they can take keys, fecharJanelas disposes every window between tests, and esperar
 * polls a condition on the event thread until it holds or time runs out.
 */
package br.com.zenmeren.gui.swing.componentes;

import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.StringSelection;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Envia teclas e cliques aos componentes na thread do Swing, como o usuário.
 */
public class Teclado {

	/**
	 * Runs the action directly when already on the event thread, because invokeAndWait cannot be
	 * called from there; otherwise the AtomicReference carries the result back, and checked
	 * exceptions are wrapped in RuntimeException.
	 */
	public static <T> T naEdt(final Callable<T> acao) throws Exception {
		if (SwingUtilities.isEventDispatchThread()) {
			return acao.call();
		}
		final AtomicReference<T> resultado = new AtomicReference<T>();
		SwingUtilities.invokeAndWait(new Runnable() {
			@Override
			public void run() {
				try {
					resultado.set(acao.call());
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
		return resultado.get();
	}

	/**
	 * Unlike the Callable form, this one always posts through invokeAndWait, so it must be called
	 * from outside the event thread.
	 */
	public static void naEdt(final Runnable acao) throws Exception {
		SwingUtilities.invokeAndWait(acao);
	}

	/**
	 * Mostra os componentes numa janela, pois o teclado só chega a um componente visível.
	 */
	public static JFrame mostrar(final Component... componentes) throws Exception {
		return naEdt(() -> {
			JFrame janela = new JFrame();
			janela.getContentPane().setLayout(new FlowLayout());
			for (Component c : componentes) {
				janela.getContentPane().add(c);
			}
			janela.pack();
			janela.setVisible(true);
			return janela;
		});
	}

	public static void fecharJanelas() throws Exception {
		naEdt(() -> {
			for (Window w : Window.getWindows()) {
				w.dispose();
			}
		});
	}

	/**
	 * Walks depth-first and adds a parent before its children, and every Container is searched,
	 * including a match found at that level.
	 */
	private static <T extends Component> List<T> todos(Container pai, Class<T> tipo, List<T> lista) {
		for (Component c : pai.getComponents()) {
			if (tipo.isInstance(c)) {
				lista.add(tipo.cast(c));
			}
			if (c instanceof Container) {
				todos((Container) c, tipo, lista);
			}
		}
		return lista;
	}

	/**
	 * Os componentes do tipo dentro do container, em profundidade.
	 */
	public static <T extends Component> List<T> todos(Container pai, Class<T> tipo) {
		return todos(pai, tipo, new ArrayList<T>());
	}

	public static void digitar(final Component c, final String texto) throws Exception {
		for (final char ch : texto.toCharArray()) {
			// Sends only KEY_TYPED events, one per character, which insert text but do not trigger
			// bindings that listen for key presses.
			naEdt(() -> c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0,
					KeyEvent.VK_UNDEFINED, ch)));
		}
	}

	public static void tecla(final Component c, final int codigo, final int modificadores) throws Exception {
		naEdt(() -> {
			// A press followed by a release with no character, which is what key bindings such as
			// Enter, Escape or Ctrl+V respond to.
			c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), modificadores, codigo,
					KeyEvent.CHAR_UNDEFINED));
			c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), modificadores, codigo,
					KeyEvent.CHAR_UNDEFINED));
		});
	}

	/**
	 * Põe o texto na área de transferência e tecla Ctrl+V no campo.
	 */
	public static void colar(Component campo, String texto) throws Exception {
		// Uses the system clipboard, so the pasted text comes from the same place a real Ctrl+V
		// would read.
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(texto), null);
		tecla(campo, KeyEvent.VK_V, InputEvent.CTRL_DOWN_MASK);
	}

	public static void cliqueDuplo(final Component c, final int x, final int y) throws Exception {
		// A single MOUSE_CLICKED event with click count 2 and button 1, at x and y in the
		// component's own coordinates.
		naEdt(() -> c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, x, y,
				2, false, MouseEvent.BUTTON1)));
	}

	/**
	 * Espera até 5 segundos que a condição seja verdadeira.
	 */
	public static boolean esperar(Callable<Boolean> condicao) throws Exception {
		// 100 tries with a 50 ms pause between them give the 5 second limit.
		for (int i = 0; i < 100; i++) {
			if (naEdt(condicao)) {
				return true;
			}
			Thread.sleep(50);
		}
		return false;
	}
}
