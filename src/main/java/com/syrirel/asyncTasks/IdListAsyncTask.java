/*
 * Base for fragment database tasks that take a list of primary-key ids, load the matching objects
 * of one managed-object class, and pass them to the subclass's doBackground on the same background
 * call.
 */
package com.syrirel.asyncTasks;

import android.database.sqlite.SQLiteDatabase;

import com.syrirel.deviceApp.fragments.BroadcastReceiverFragment;
import com.syrirel.util.DBUtils;
import com.dorvalia.managedobject.ManagedObject;

import java.util.List;

public abstract class IdListAsyncTask<T extends ManagedObject> extends FragmentDBAsyncTask<List<String>>
{
    /**
     * The class whose primary key builds the where clause and whose rows are read.
     */
    protected Class<T> mMOClass;

    public IdListAsyncTask(BroadcastReceiverFragment fragment, Class<T> moClass,
                               String progressMessage, int failMessage)
    {
        super(fragment, progressMessage, failMessage);
        mMOClass = moClass;
    }

    @Override
    protected void doInBackground(SQLiteDatabase database, List<String> param) throws Exception
    {
        // Pairs the class's primary-key field name with an in-expression built from the id list.
        String where = ManagedObject.getPrimaryKeyField(mMOClass).getName() +
                                                                " in " + DBUtils.createInExpr(param);
        // The raw-list cast is unchecked. It relies on readListFromDatabase returning objects of
        // mMOClass.
        doBackground(database, (List<T>) (List) ManagedObject.readListFromDatabase(database, mMOClass, where, false));
    }

    /**
     * Subclasses work on the loaded objects here, with the same database, still off the UI thread.
     */
    protected abstract void doBackground(SQLiteDatabase database, List<T> mos) throws Exception;
}
