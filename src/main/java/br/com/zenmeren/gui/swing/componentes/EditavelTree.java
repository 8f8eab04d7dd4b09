/*
 * Tree panel whose JTree uses this object as its TreeModel, and every model call is forwarded to
 * an internal DefaultTreeModel. That model's root node holds getObjetoRaiz(). The + button adds a
 * child under the selection or the root, - removes the selected node, and # starts editing it.
 * Subclasses supply the node objects and keep their own links in step through vincularObjetos,
 * desvincularObjetos and atualizarObjetoNodo. Editing is switched on only by a button, and this
 * panel, as the editor listener, switches it off when editing stops or is canceled.
 */
package br.com.zenmeren.gui.swing.componentes;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public abstract class EditavelTree extends JPanel implements CellEditorListener, TreeModel {

	private static final long serialVersionUID = 1L;
	private JScrollPane scrollTree = null;
	private JTree tree = null;
	private JPanel painelControles = null;
	private JButton btnAdd = null;
	private JButton btnRem = null;
	private JButton btnEdt = null;

	/**
	 * Holds the real nodes; the JTree reaches them only through this class's TreeModel methods.
	 */
	private DefaultTreeModel treeModel;

	public EditavelTree() {
		super();
		initialize();
	}

	private void initialize() {
		this.setLayout(new BorderLayout());
		this.add(getScrollTree(), BorderLayout.CENTER);
		this.add(getPainelControles(), BorderLayout.SOUTH);
		this.setPreferredSize(new Dimension(200, 200));
		this.painelControles.setBorder(BorderFactory.createEtchedBorder());
	}

	private JScrollPane getScrollTree() {
		if (scrollTree == null) {
			scrollTree = new JScrollPane();
			scrollTree.setViewportView(getTree());
		}
		return scrollTree;
	}

	private JPanel getPainelControles() {
		if (painelControles == null) {
			FlowLayout flowLayout = new FlowLayout();
			flowLayout.setHgap(0);
			flowLayout.setVgap(0);
			painelControles = new JPanel();
			painelControles.setLayout(flowLayout);
			painelControles.add(getBtnAdd(), null);
			painelControles.add(getBtnRem(), null);
			painelControles.add(getBtnEdt(), null);
		}
		return painelControles;
	}

	private JTree getTree() {
		if (tree == null) {
			// The model is built before the JTree, because the JTree calls this object's TreeModel
			// methods, and those need a model to forward to.
			treeModel = new DefaultTreeModel(new DefaultMutableTreeNode(getObjetoRaiz()));

			tree = new JTree(this);
			// Turning editing on makes the tree's UI install a cell editor that getCellEditor then
			// returns, so the listener can be attached. Editing is turned off again right away so
			// that nodes are edited only through the buttons.
			tree.setEditable(true);
			tree.getCellEditor().addCellEditorListener(this);
			tree.setEditable(false);
			tree.setDragEnabled(true);
		}
		return tree;
	}

	private JButton getBtnAdd() {
		if (btnAdd == null) {
			btnAdd = new JButton();
			btnAdd.setText("+");
			btnAdd.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {

					// -- Cria um novo objeto valor
					Object userObject = criarNovoObjetoValor();

					// -- Encontra o no pai para adicao do objeto
					DefaultMutableTreeNode pai = null;
					TreePath parentPath = tree.getSelectionPath();
					if (parentPath == null) {
						pai = (DefaultMutableTreeNode) tree.getModel().getRoot();
					} else {
						pai = (DefaultMutableTreeNode) parentPath.getLastPathComponent();
					}

					// -- Se o objeto PAI for diferente do objeto RAIZ
					if (!pai.getUserObject().equals(getObjetoRaiz())) {
						vincularObjetos(pai.getUserObject(), userObject);
					}

					// -- Adiciona um no com o valor do objeto
					DefaultMutableTreeNode filho = new DefaultMutableTreeNode(userObject);
					// Inserting through the model fires the insertion event, and the JTree then
					// shows the node as the last child.
					treeModel.insertNodeInto(filho, pai, pai.getChildCount());

					// Foca o editor no novo nó, permitindo
					// a digitacao do valor inicial
					tree.setEditable(true);
					TreePath pathFilho = new TreePath(filho.getPath());
					tree.scrollPathToVisible(pathFilho);

					tree.setSelectionPath(pathFilho);
					tree.startEditingAtPath(pathFilho);

				}
			});
		}
		return btnAdd;
	}

	private JButton getBtnRem() {
		if (btnRem == null) {
			btnRem = new JButton();
			btnRem.setText("-");
			btnRem.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					// -- Cancelar qualquer edicao em curso
					tree.cancelEditing();
					tree.setEditable(false);

					TreePath path = tree.getSelectionPath();
					if (path == null) {
						return;
					}

					DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
					// A node holding the root object is never removed.
					if (!node.getUserObject().equals(getObjetoRaiz())) {
						// The parent path is taken before removal, since the removed node no
						// longer leads anywhere. Unlinking happens after the model change, and
						// only when the parent is not the root object.
						TreePath parentPath = new TreePath(node.getPath()).getParentPath();
						treeModel.removeNodeFromParent(node);
						tree.scrollPathToVisible(parentPath);
						tree.setSelectionPath(parentPath);

						DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) parentPath.getLastPathComponent();
						if (!parentNode.getUserObject().equals(getObjetoRaiz())) {
							desvincularObjetos(parentNode.getUserObject(), node.getUserObject());
						}
					}
				}
			});
		}
		return btnRem;
	}

	private JButton getBtnEdt() {
		if (btnEdt == null) {
			btnEdt = new JButton();
			btnEdt.setText("#");
			btnEdt.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {

					// An edit in progress is canceled before editing starts on the selected node.
					// With no selection nothing else happens.
					tree.cancelEditing();

					TreePath path = tree.getSelectionPath();

					if (path == null) {
						return;
					}

					tree.setEditable(true);
					tree.startEditingAtPath(path);
				}
			});
		}
		return btnEdt;
	}

	/**
	 * @return objeto do nó raiz da arvore
	 */
	protected abstract Object getObjetoRaiz();

	/**
	 * Cria o objeto valor de um novo nó
	 * da arvore
	 */
	protected abstract Object criarNovoObjetoValor();

	/**
	 * Cria o vinculo entre os objetos necessários
	 * 
	 * @param pai o objeto pai
	 * @param filho o objeto filho
	 */
	protected abstract void vincularObjetos(Object pai, Object filho);

	/**
	 * Remove o vinculo entre os objetos necessários
	 * 
	 * @param pai o objeto pai
	 * @param filho o objeto filho
	 */
	protected abstract void desvincularObjetos(Object pai, Object filho);

	/**
	 * Adiciona o Listener de seleção do JTree interno
	 */
	public void addTreeSelectionListener(TreeSelectionListener t) {
		this.tree.addTreeSelectionListener(t);
	}

	@Override
	public void editingStopped(ChangeEvent evento) {
		tree.setEditable(false);
		// After a committed edit, focus moves to the + button for the next addition; after a
		// canceled edit, editingCanceled moves it to the # button.
		btnAdd.requestFocus();
	}

	@Override
	public void editingCanceled(ChangeEvent evento) {
		tree.setEditable(false);
		btnEdt.requestFocus();
	}

	/**
	 * Retorna o objeto de valor associado ao no Selecionado.
	 */
	public Object getValor() {
		if (tree.getSelectionPath() != null)
			return ((DefaultMutableTreeNode) tree.getSelectionPath().getLastPathComponent()).getUserObject();
		else
			return null;
	}

	/**
	 * Retorna todos os objetos presentes
	 */
	public List<Object> getObjetos() {
		// Collects nodes depth first, parents before their children, and leaves out the root. A
		// root with children A (which has child A1) and B gives [A, A1, B].
		ArrayList<Object> lista = new ArrayList<Object>();
		DefaultMutableTreeNode nodeRoot = (DefaultMutableTreeNode) treeModel.getRoot();
		preencherListaItens(nodeRoot, lista);
		return lista;
	}

	public List<Object> getObjetosRaiz() {
		// Returns only the root's direct children, so the same tree gives [A, B].
		DefaultMutableTreeNode nodeRoot = (DefaultMutableTreeNode) treeModel.getRoot();
		ArrayList<Object> itens = new ArrayList<Object>();
		Enumeration<?> e = nodeRoot.children();
		while (e.hasMoreElements()) {
			DefaultMutableTreeNode tn = (DefaultMutableTreeNode) e.nextElement();
			itens.add(tn.getUserObject());
		}
		return itens;
	}

	private void preencherListaItens(DefaultMutableTreeNode nodeRoot, List<Object> itens) {
		Enumeration<?> e = nodeRoot.children();
		while (e.hasMoreElements()) {
			DefaultMutableTreeNode tn = (DefaultMutableTreeNode) e.nextElement();
			itens.add(tn.getUserObject());
			preencherListaItens(tn, itens);
		}
	}

	// Implementacoes necessárias para efetuar a interface da TreeModel

	@Override
	public Object getRoot() {
		return treeModel.getRoot();
	}

	@Override
	public Object getChild(Object parent, int index) {
		return treeModel.getChild(parent, index);
	}

	@Override
	public int getChildCount(Object parent) {
		return treeModel.getChildCount(parent);
	}

	@Override
	public boolean isLeaf(Object node) {
		return treeModel.isLeaf(node);
	}

	@Override
	public void valueForPathChanged(TreePath path, Object newValue) {
		// The subclass updates the node's existing object from the edited value. The model then
		// gets that same object back, so the node keeps it and is redrawn with its new text. Edits
		// to a node holding the root object are ignored.
		DefaultMutableTreeNode nodeAtual = (DefaultMutableTreeNode) path.getPathComponent(path.getPathCount() - 1);
		if (!nodeAtual.getUserObject().equals(getObjetoRaiz())) {
			atualizarObjetoNodo(nodeAtual.getUserObject(), newValue);
			treeModel.valueForPathChanged(path, nodeAtual.getUserObject());
		}
	}

	protected abstract void atualizarObjetoNodo(Object objeto, Object novoValor);

	@Override
	public int getIndexOfChild(Object parent, Object child) {
		return treeModel.getIndexOfChild(parent, child);
	}

	@Override
	public void addTreeModelListener(TreeModelListener l) {
		treeModel.addTreeModelListener(l);
	}

	@Override
	public void removeTreeModelListener(TreeModelListener l) {
		treeModel.removeTreeModelListener(l);
	}

}
