package br.com.zenmeren.gui.swing.componentes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Implementacao basica de um AutoCompleteDataSource, assumindo que todos os dados são itens do mesmo tipo.
 */
public class DefaultAutoCompleteDataSource implements AutoCompleteDataSource<Object> {
	
	/**
	 * Working copy rebuilt from data on every getDados call; callers get this same list instance
	 * each time.
	 */
	private List<Object> dados = new ArrayList<Object>();
	private Object[] data = new Object[] {};
	
	/**
	 * Construtor que recebe um array com todos os itens
	 * @param dados itens para preenchimento
	 */
	public DefaultAutoCompleteDataSource(Object[] dados) {
		this();
		this.data = dados;
	}
	
	/**
	 * Construtor padrao, forma correta de uso
	 * { Datasource = new DefaultAutoCompleteDataSource();
	 *   Datasource.setData(Object[] array);
	 * }
	 */
	public DefaultAutoCompleteDataSource() {}
	
	/**
	 * Retorna todos os dados, independente do valor de busca
	 */
	@Override
	public synchronized List<Object> getDados(String nome) {
		
		// The search text is ignored; the whole data set is returned.
		dados.clear();
		dados.addAll(Arrays.asList(data));
		
		return dados;
	}

	/**
	 * Localiza o indice do objeto baseado na string digitada
	 */
	@Override
	public int localizarRegistro(String nome) {
		
		// Searches the working copy, which stays empty until getDados has run. Matching is a
		// case-insensitive prefix and the first hit wins, so "ab" finds "Abacaxi"; no match gives
		// -1.
		for(int i=0; i<dados.size(); i++) {
			if(itemLabel(i).toLowerCase().startsWith(nome.toLowerCase()))
				return i;
		}
		return -1;
	}

	/**
	 * Retorna o texto exibido para o item
	 */
	@Override
	public String itemLabel(int index) {
		if(index<0) return "";
		
		return getItemAt(index).toString();
	}
	
	/**
	 * Retorna o item de indice especificado. Valida o indice.
	 * @return item ou null caso o indice seja invalido
	 */
	@Override
	public Object getItemAt(int index) {
		if(index >= 0 && index < dados.size()) {
			return dados.get(index);
		} else {
			return null;
		}
	}

	/**
	 * Retorna o dataset
	 */
	public Object[] getData() {
		return data;
	}
	
	/**
	 * Atualiza o dataset
	 */
	public void setData(Object[] data) {
		// Takes effect on the next getDados call.
		this.data = data;
	}
}
