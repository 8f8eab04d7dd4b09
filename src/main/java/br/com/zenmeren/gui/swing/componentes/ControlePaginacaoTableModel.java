package br.com.zenmeren.gui.swing.componentes;

import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Modelo de tabela preenchido pelo {@link ControlePaginacao} com as linhas da página atual.
 * A subclasse define as colunas e os valores das células a partir de getDados().
 */
public abstract class ControlePaginacaoTableModel<T> extends AbstractTableModel {

	private static final long serialVersionUID = 1L;

	private List<T> dados;

	public List<T> getDados() {
		return dados;
	}

	public void setDados(List<T> dados) {
		this.dados = dados;
	}

	@Override
	public int getRowCount() {
		return dados == null ? 0 : dados.size();
	}

	/**
	 * Avisa a tabela que as linhas mudaram.
	 */
	public void atualizar() {
		fireTableDataChanged();
	}
}
