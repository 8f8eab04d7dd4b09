/*
 * JFrame whose setup methods return the frame itself, so they can be chained, as in new
 * Janela(titulo).dimensao(800, 600).aparecerNoMeioDaTela().
 */
package br.com.zenmeren.gui.swing.componentes;

import javax.swing.JFrame;

public class Janela extends JFrame {
	private static final long serialVersionUID = -3163064973865606226L;

	public Janela() {
		super();
	}
	
	public Janela(String titulo) {
		super(titulo);
	}
	
	public Janela dimensao(int largura, int altura) {
		setSize(largura, altura);
		return this;
	}
	
	public Janela aparecerNoMeioDaTela() {
		// A null reference centers the frame on the screen, so the size should be set first for
		// the centering to use it.
		setLocationRelativeTo(null);
		return this;
	}
	
	public Janela encerrarAoFecharJanela() {
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		return this;
	}
	
	public Janela redimensionavel() {
		setResizable(true);
		return this;
	}
	
	public Janela naoRedimensionavel() {
		setResizable(false);
		return this;
	}
}
