package de.brivolia.ngop.android.orm;

import android.database.Cursor;

import de.greenrobot.dao.AbstractDao;
import de.brivolia.ngop.android.orm.generated.DaoSession;
import de.brivolia.ngop.android.orm.generated.DokumentationDao;
import de.brivolia.ngop.android.orm.generated.MerkmalDao;
import de.brivolia.ngop.android.orm.generated.ObjektMerkmalDao;
import de.brivolia.ngop.android.orm.generated.PruefbausteinDao;
import de.brivolia.ngop.android.orm.generated.StatusuebergangFeldDao;

/**
 * Helper class with different functions to help manage the database.
 */
public class DatabaseManager {

	private final DaoSession databaseSession;

	/**
	 * Constructs a new DatabaseManager object with a DaoSession (database
	 * session)
	 * 
	 * @param databaseSession
	 *            the database session object
	 */
	public DatabaseManager(DaoSession databaseSession) {
		this.databaseSession = databaseSession;
	}

	/**
	 * Returns the next negative Id possible, to go to offline mode (without
	 * synchronizing!)
	 * 
	 * @param dao
	 *            the Dao where to look for the next negative id
	 * @return the next negative id possible or -1 if no result was found
	 */
	public long findNextNegativeId(AbstractDao dao) {

		// Negative ids mark rows created offline. The query returns MIN - 1 when the minimum is
		// already negative and -1 otherwise. For example, ids 5, -1, -3 give -4. An empty table
		// gives MIN NULL, so the CASE falls through to -1.
		long negativeId = -1;

		String tableName = dao.getTablename();

		Cursor c;

		// these tables use a differently named primary key column
		if (!(dao instanceof MerkmalDao) && !(dao instanceof ObjektMerkmalDao)
				&& !(dao instanceof PruefbausteinDao)
				&& !(dao instanceof DokumentationDao)) {

			// This table keys its rows by LOCAL_ID, so the lookup runs on that column instead of
			// _id.
			if (dao instanceof StatusuebergangFeldDao) {
				c = this.databaseSession
						.getDatabase()
						.rawQuery(
								"SELECT CASE WHEN MIN(someName.LOCAL_ID) < 0 THEN "
										+ " MIN(someName.LOCAL_ID)-1 ELSE -1 END as nextNegative FROM "
										+ tableName + " someName;", null);
			} else {
				c = this.databaseSession
						.getDatabase()
						.rawQuery(
								"SELECT CASE WHEN MIN(someName._id) < 0 THEN "
										+ " MIN(someName._id)-1 ELSE -1 END as nextNegative FROM "
										+ tableName + " someName;", null);
			}
		} else {
			// Merkmal, ObjektMerkmal, Pruefbaustein and Dokumentation tables are keyed by a column
			// named id.
			c = this.databaseSession
					.getDatabase()
					.rawQuery(
							"SELECT CASE WHEN MIN(someName.id) < 0 THEN "
									+ " MIN(someName.id)-1 ELSE -1 END as nextNegative FROM "
									+ tableName + " someName;", null);
		}

		// A cursor with no row is treated like no negative id at all, giving -1.
		if (c != null && c.moveToFirst()) {

			negativeId = c.getLong(0);
			c.close();
			return negativeId;
		}

		c.close();

		return -1;
	}

	/**
	 * Returns the next negative revision possible, for a single object.
	 * 
	 * @param dao
	 *            the Dao where to look for the next negative revision
	 * @param id
	 *            the id of the object
	 * @return the next negative revision possible or -1 if no result was found
	 */
	public long findNextNegativeRevision(AbstractDao dao, Long id) {

		long negativeRevision = -1;

		String tableName = dao.getTablename();

		// Only the revisions of the row with this id are searched. Revisions -1 and -2 give -3. An
		// id with no negative revision, or no rows at all, gives -1.
		Cursor c = this.databaseSession
				.getDatabase()
				.rawQuery(
						"SELECT CASE WHEN MIN(someName.revision) < 0 THEN "
								+ " MIN(someName.revision)-1 ELSE -1 END as nextNegative FROM "
								+ tableName + " someName WHERE somename.id = "
								+ id + ";", null);

		if (c != null && c.moveToFirst()) {

			negativeRevision = c.getLong(0);
			c.close();
			return negativeRevision;
		}

		if (c != null) {
			c.close();
		}

		return -1;
	}
}
