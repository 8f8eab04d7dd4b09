package br.com.zenmeren.gui.swing.componentes;

import java.util.List;

/**
 * Fonte de dados do {@link AutoCompleteDocument}.
 */
public interface AutoCompleteDataSource<T> {

	/**
	 * Carrega os dados para o texto pesquisado
	 * @param nome texto digitado
	 */
	List<T> getDados(String nome);

	/**
	 * Localiza o indice do registro que completa o texto digitado
	 * @return indice do registro ou -1 caso não encontre
	 */
	int localizarRegistro(String nome);

	/**
	 * Texto exibido para o item do indice
	 */
	String itemLabel(int index);

	/**
	 * Item do indice especificado
	 */
	T getItemAt(int index);
}
