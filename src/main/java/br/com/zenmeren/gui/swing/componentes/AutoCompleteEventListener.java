package br.com.zenmeren.gui.swing.componentes;

import java.util.EventListener;

/**
 * Recebe os eventos de seleção do {@link AutoCompleteDocument}.
 */
public interface AutoCompleteEventListener extends EventListener {

	/**
	 * Chamado quando o campo perde o foco com um item selecionado
	 * @param evt evento com o valor selecionado
	 */
	void completed(AutoCompleteEvent evt);
}
