package br.com.zenmeren.gui.swing.demos;

import java.util.ArrayList;
import java.util.List;

/**
 * Plano de conta, com o seu plano pai e os planos filhos.
 */
public class PlanoConta {

	private PlanoConta pai;
	private List<PlanoConta> filhos = new ArrayList<PlanoConta>();
	private String descricao;

	public PlanoConta getPai() {
		return pai;
	}

	public void setPai(PlanoConta pai) {
		this.pai = pai;
	}

	public List<PlanoConta> getFilhos() {
		return filhos;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	/**
	 * A descrição é o texto exibido na arvore.
	 */
	@Override
	public String toString() {
		return descricao;
	}
}
