package br.com.zenmeren.gui.swing.demos;

import br.com.zenmeren.gui.swing.componentes.EditavelTree;

/**
 * Implementação de EditavelTree que trabalha diretamente no modelo de objeto
 * <code>PlanoConta</code>, com <code>vincularObjetos</code> e
 * <code>desvincularObjetos</code> implementados.
 * 
 * @see EditavelTree
 * @see EditavelTree#vincularObjetos(Object, Object)
 * @see EditavelTree#desvincularObjetos(Object, Object)
 */
public class PlanoContaTreeView extends EditavelTree {

	private static final long serialVersionUID = 4592115545333262759L;

	/**
	 * @return Uma nova instancia de PlanoConta.
	 */
	@Override
	protected Object criarNovoObjetoValor() {
		return new PlanoConta();
	}

	/**
	 * Vincula, no modelo, o plano filho ao plano pai.
	 * 
	 * @param pai
	 *            plano de conta pai
	 * @param filho
	 *            plano de conta a ser vinculado
	 */
	@Override
	protected void vincularObjetos(Object pai, Object filho) {
		PlanoConta planoPai = (PlanoConta) pai;
		PlanoConta planoFilho = (PlanoConta) filho;
		// Both sides of the link are updated so that getPai and getFilhos stay consistent.
		// desvincularObjetos must undo exactly these two steps.
		planoFilho.setPai(planoPai);
		planoPai.getFilhos().add(planoFilho);
	}

	/**
	 * Desvincula, no modelo, o plano filho do plano pai.
	 * 
	 * @param pai
	 *            plano de conta pai
	 * @param filho
	 *            plano de conta a ser desvinculado
	 */
	@Override
	protected void desvincularObjetos(Object pai, Object filho) {
		PlanoConta planoPai = (PlanoConta) pai;
		PlanoConta planoFilho = (PlanoConta) filho;
		planoFilho.setPai(null);
		planoPai.getFilhos().remove(planoFilho);
	}

	@Override
	protected void atualizarObjetoNodo(Object valorNode, Object novoValor) {
		PlanoConta planoConta = (PlanoConta) valorNode;
		// A null novoValor throws NullPointerException here.
		planoConta.setDescricao(novoValor.toString());
	}

	@Override
	protected Object getObjetoRaiz() {
		// The root is a String, not a PlanoConta. The casts in the methods above throw
		// ClassCastException if the root is passed to them.
		return "Planos de Conta";
	}
}
