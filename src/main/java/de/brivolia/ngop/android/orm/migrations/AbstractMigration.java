/*
 * Base class for numbered migration steps: stores the open database and builds a greenDAO session
 * on it, which subclasses then use inside run().
 */
package de.brivolia.ngop.android.orm.migrations;

import android.database.sqlite.SQLiteDatabase;

import de.brivolia.ngop.android.orm.generated.DaoMaster;
import de.brivolia.ngop.android.orm.generated.DaoSession;

public abstract class AbstractMigration {

    protected SQLiteDatabase db;
    protected DaoSession daoSession;

    public AbstractMigration(SQLiteDatabase db) {
        this.db = db;
        // The session is built here, so it already exists before any subclass's run() is called.
        this.daoSession = new DaoMaster(db).newSession();
    }

    public abstract void run();
}
