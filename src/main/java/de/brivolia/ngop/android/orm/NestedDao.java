package de.brivolia.ngop.android.orm;

import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.QueryBuilder;
import de.brivolia.ngop.android.orm.generated.DaoSession;
import de.brivolia.ngop.android.orm.generated.Objekt;
import de.brivolia.ngop.android.orm.generated.ObjektDao;

import java.util.List;

/**
 * Abstract DAO, which already implements all functions necessary to create and maintain a Nested Set Tree.
 *
 * @param <T> the entity, which has to extends the NestedObejct entity to look be recognized to contain a tree
 * @param <K> the type of the key value of the entity, usually this is a Long
 */
public abstract class NestedDao<T extends NestedObject, K> extends AbstractDao<T, K> {

	/**
	 * When true, every insert shifts the project's tree and places the new row. When false,
	 * inserts leave tree values untouched and buildNestedSet can renumber afterwards.
	 */
	private boolean autoBuildNestedSetOnInsert = true;
    private SQLiteStatement increaseStatementLeft;
    private SQLiteStatement increaseStatementRight;
	
    private DaoSession daoSession;
    
	public NestedDao(DaoConfig config) {
		super(config);
		init();
	}

	public NestedDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
        this.daoSession = daoSession;
        init();
	}
	
	/**
	 * If compiling fails, both statements stay null; buildNestedSet and increaseTree call this again
	 * when they find them null.
	 */
	private void init() {
		
		try {
            // Lefts move only when strictly greater than the insert position, while rights move
            // when greater or equal. With the parent's right as position, the parent widens by 2
            // and keeps its left. Every node wholly after it moves by 2.
            increaseStatementLeft = this.db.compileStatement("UPDATE '" + getTablename() + "' "
                    + "SET TREE_LEFT = TREE_LEFT + 2 WHERE TREE_LEFT > ? AND PROJEKT_ID = ?;");
            increaseStatementRight = this.db.compileStatement("UPDATE '" + getTablename() + "' "
                    + "SET TREE_RIGHT = TREE_RIGHT + 2 WHERE TREE_RIGHT >= ? AND PROJEKT_ID = ?;");
        } catch (SQLiteException e) {
            Log.e("Nested Set", "Cannot compile update statements. This happens only in the migration, before the table Objekt is acutally crteated.");
        }
	}
	
	public boolean isAutoBuildNestedSetOnInsert() {
		return autoBuildNestedSetOnInsert;
	}
	
	/**
	 * This function specifies wheter or not an updagte of the nested set structure in the Objekt table should be made, 
	 * whenever a record into this table is inserted
	 * @param newValue of the boolean value
	 */
	public void setAutoBuildNestedSetOnInsert(boolean newValue) {
		autoBuildNestedSetOnInsert = newValue;
	}
	
	/**
	 * Recursively rebuilds the nested set values of the given node and its subtree.
	 * @param objekt the childnode to getting build recursive
	 * @param left start index
	 * @param depth recursive depth
	 * @return the right value of the node
	 */
	public int buildNestedSet(Objekt objekt, int left, int depth) {
		// Numbers the subtree depth first. For a root with two leaf children, starting at left 1
		// and depth 0: root 1..6, first child 2..3, second 4..5. Each node is written to the
		// database after its children, and its right value is returned.
		if (increaseStatementRight == null) {
			init();
		}
		
        int right = left;
        objekt.setTreeLeft(left);
        objekt.setTreeDepth(depth);

        QueryBuilder<Objekt> query = this.daoSession.getObjektDao().queryBuilder();
        query.where(ObjektDao.Properties.ParentId.eq(objekt.getId()));
        // Children without a SORTIERUNG value, null or empty, come after all sorted ones; ties are
        // broken by SORTIERUNG, then NAME.
        query.orderRaw("(CASE WHEN T.SORTIERUNG IS NULL OR T.SORTIERUNG IS '' THEN 1 ELSE 0 END), T.SORTIERUNG, T.NAME");
        List<Objekt> childList = query.list();

        for (Objekt o : childList) {
            right++;
            right = this.buildNestedSet(o, right, depth + 1);
        }
        right++;
        objekt.setTreeRight(right);
        this.daoSession.getObjektDao().update(objekt);
       
        return right;
    }
	
	/**
	 * Only logs mismatches and writes nothing. Children are walked in their stored TREE_LEFT
	 * order, so this checks the existing numbering for gaps and overlaps. A node with null tree
	 * values throws NullPointerException on unboxing.
	 */
	public int checkNestedSet(Objekt objekt, int left, int depth) {
		
		if (objekt.getTreeLeft() != left) {
			Log.d("Nested Set Validation", "The left value of element '"+objekt.getName()+"' ID ("+objekt.getId()+") was " + objekt.getTreeLeft() + " but should be "+left);
		}
		
		if (objekt.getTreeDepth() != depth) {
			Log.d("Nested Set Validation", "The depth value of element '"+objekt.getName()+"' ID ("+objekt.getId()+") was " + objekt.getTreeDepth() + " but should be "+depth);
		}
		
        int right = left;
        
        QueryBuilder<Objekt> query = this.daoSession.getObjektDao().queryBuilder();
        query.where(ObjektDao.Properties.ParentId.eq(objekt.getId()));
        query.orderAsc(ObjektDao.Properties.TreeLeft);
        List<Objekt> childList = query.list();

        for (Objekt o : childList) {
            right++;
            right = this.checkNestedSet(o, right, depth + 1);
        }
        right++;
        if (objekt.getTreeRight() != right) {
			Log.d("Nested Set Validation", "The right value of element '"+objekt.getName()+"' ID ("+objekt.getId()+") was " + objekt.getTreeRight() + " but should be "+right);
		}
       
        return right;
    }

	@Override
	protected void updateKeyAfterInsertAndAttach(T entity, long rowId, boolean lock) {
		super.updateKeyAfterInsertAndAttach(entity, rowId, lock);
		
		if (!autoBuildNestedSetOnInsert) {
			return;
		}
		
		// Defaults place the row as a new root: left 1, right 2, depth 0. projektId must be set,
		// since it is unboxed and bound into the shift.
		int right = 1;
		int depth = -1;
		// The project node itself stays a root even with a parent id. Any other row becomes the
		// last child of its parent: parent 1..2 becomes 1..4 and the new row gets 2..3.
		if (entity.getParentId() != null && rowId != entity.getProjektId()) {
			NestedObject parentObject = entity.getParent();
			if (parentObject != null) {
				right = parentObject.getTreeRight();
				depth = parentObject.getTreeDepth();
			} else {
				Log.e("Nested Set", "Object with ID " + rowId + " has a parent ID but the parent object ("+entity.getParentId()+") is not in the database.");
			}
		}
		
		increaseTree(right, entity.getProjektId());
				
		entity.setTreeDepth(depth + 1);
		entity.setTreeLeft(right);
		entity.setTreeRight(right + 1);	
		update(entity);
		
		// The bulk UPDATEs bypass the session cache, so cached entities would keep old tree
		// values; clearing forces them to be reloaded.
		daoSession.clear();
	}
	
	protected void increaseTree(int right, Long projectId) {
		if (increaseStatementRight == null) {
			init();
		}
	
        this.increaseStatementRight.clearBindings();
        this.increaseStatementRight.bindLong(1, right);
        this.increaseStatementRight.bindLong(2, projectId);

        this.increaseStatementLeft.clearBindings();
        this.increaseStatementLeft.bindLong(1, right);
        this.increaseStatementLeft.bindLong(2, projectId);

        this.increaseStatementRight.execute();
        this.increaseStatementLeft.execute();

	}
	
	@Override
	public void delete(T entity) {
		// Renumbering and delete share one transaction, so a failed delete also rolls back the
		// tree change.
		db.beginTransaction();
		try {
			decreaseTree(entity);
			super.delete(entity);
			db.setTransactionSuccessful();		
			daoSession.clear();
		} finally {
			db.endTransaction();
		}
	}
	
	@Override
	public void deleteInTx(Iterable<T> entities) {
		db.beginTransaction();
		try {
			// Each entity is refreshed before renumbering, so later entities use the values
			// already shifted by earlier ones.
			for (T entity : entities) {
				decreaseTree(entity);
			}
			super.deleteInTx(entities);
			db.setTransactionSuccessful();			
			daoSession.clear();
		} finally {
			db.endTransaction();
		}
	}
	
	@Override
	@SafeVarargs
	public final void deleteInTx(T... entities) {
		db.beginTransaction();
		try {
			for (T entity : entities) {
				decreaseTree(entity);
			}
			super.deleteInTx(entities);
			db.setTransactionSuccessful();	
			daoSession.clear();
		} finally {
			db.endTransaction();
		}
	}
	
	protected void decreaseTree(NestedObject nestedObject) {
		
		// Reloads current tree values first. A null right means the row is outside the tree, or
		// was cleared as a descendant of an earlier delete, and nothing is shifted.
		refresh((T) nestedObject);
		if (nestedObject.getTreeRight() != null) {
			
			// Descendants are not deleted here; only their tree values are set to NULL. Because
			// NULL never matches the comparisons below, the shifts skip them.
			if (!nestedObject.isLeaf()) {
				// Clear the nested set values of all descendants of the object.
				String queryToClearTree = "UPDATE '" + getTablename() + "' "
						+ "SET TREE_RIGHT = NULL, TREE_LEFT = NULL, TREE_DEPTH = NULL "
						+ "WHERE TREE_LEFT > " + nestedObject.getTreeLeft() + " AND TREE_RIGHT < " + nestedObject.getTreeRight()+ " AND PROJEKT_ID = " + nestedObject.getProjektId() + ";";
				db.execSQL(queryToClearTree);
			}
			
			// width of the removed subtree, subtracted from all following nodes
			int diff = nestedObject.getTreeRight() - nestedObject.getTreeLeft() + 1;
			
			// Example: parent 1..8, deleted node 2..5 with child 3..4, sibling 6..7. diff is 4, so
			// the parent becomes 1..4 and the sibling 2..3.
			String queryRight = "UPDATE '" + getTablename() + "' "
					+ "SET TREE_RIGHT = TREE_RIGHT - " + diff + " "
					+ "WHERE TREE_RIGHT > " + nestedObject.getTreeRight() + " AND PROJEKT_ID = " + nestedObject.getProjektId() + ";";
			
			String queryLeft = "UPDATE '" + getTablename() + "' " 
					+ "SET TREE_LEFT = TREE_LEFT - " + diff + " "
					+ "WHERE TREE_LEFT > " + nestedObject.getTreeLeft() + " AND PROJEKT_ID = " + nestedObject.getProjektId() + ";";
			
			db.execSQL(queryRight);
			db.execSQL(queryLeft);		
		}
	}
}
