package br.com.zenmeren.gui.swing.componentes;

import java.awt.Color;

/**
 * Componente que valida o próprio preenchimento.
 */
public interface Validavel {

	/**
	 * Cor de fundo do componente que falhou na validação.
	 */
	Color ERROR_COLOR = new Color(255, 200, 200);

	/**
	 * Remove a mensagem de erro e restaura a cor de fundo.
	 */
	void limpar();

	/**
	 * @return true se o preenchimento é válido
	 */
	boolean validar();

	/**
	 * @return mensagem da última validação que falhou, ou null
	 */
	String getMensagem();

	/**
	 * Leva o foco ao componente.
	 */
	void selecionar();
}
