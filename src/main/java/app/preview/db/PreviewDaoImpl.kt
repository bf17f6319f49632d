/*
 * Implements PreviewRepository over Room: a live list of saved previews, an existence check,
 * delete by id and insert-or-replace, all as SQL on preview_table with columns id and url. The
 * list is a LiveData that the invalidation tracker refreshes when preview_table changes, so writes
 * made here reach its observers. The suspend methods run through CoroutinesRoom.execute, and the
 * two writes also wrap their statement in an explicit transaction.
 */
package app.preview.db

import android.os.CancellationSignal
import androidx.lifecycle.LiveData
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil
import androidx.sqlite.db.SupportSQLiteStatement
import com.brisario.flowerwallpapers.pojo.Preview
import java.util.ArrayList
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicBoolean

class PreviewDaoImpl(
    private val database: RoomDatabase
) : PreviewRepository {

    private val insertionAdapter = object : EntityInsertionAdapter<Preview>(
        database
    ) {
        protected override fun createQuery(): String {
            // nullif(?, 0) stores an id of 0 as NULL, so SQLite assigns the key if id is the
            // integer primary key, while any other id replaces the row already holding it; for
            // example, id 0 adds a row and id 7 overwrites row 7.
            return "INSERT OR REPLACE INTO `preview_table` (`id`,`url`) VALUES (nullif(?, 0),?)"
        }

        protected override fun bind(statement: SupportSQLiteStatement, value: Preview) {
            statement.bindLong(1, value.id.toLong())
            val url = value.url
            // A null url is bound as SQL NULL, because bindString is not given null.
            if (url == null) {
                statement.bindNull(2)
            } else {
                statement.bindString(2, url)
            }
        }
    }

    /**
     * One compiled DELETE is shared across calls, and acquire and release bracket each use.
     */
    private val deleteStatement = object : SharedSQLiteStatement(database) {
        override fun createQuery(): String {
            return "DELETE FROM preview_table WHERE id = ?"
        }
    }

    private val isDeleting = AtomicBoolean(false)
    private val isPreviewsRemaining = AtomicBoolean(false)
    private val isDataRefreshed = AtomicBoolean(false)

    override fun getPreviews(): LiveData<List<Preview>> {
        // Newest first: the highest id comes at index 0.
        val _sql = "select * from preview_table order by id desc"
        val _statement = RoomSQLiteQuery.acquire(_sql, 0)
        // Room reruns the callable whenever preview_table is invalidated, and false means the
        // query runs outside a transaction.
        return database.invalidationTracker.createLiveData(
            arrayOf("preview_table"),
            false,
            object : Callable<List<Preview>> {
                override fun call(): List<Preview> {
                    val _cursor = DBUtil.query(
                        database,
                        _statement,
                        false,
                        null
                    )
                    try {
                        // getColumnIndexOrThrow throws when a column is missing instead of reading
                        // the wrong one.
                        val _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
                        val _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url")
                        val _result = ArrayList<Preview>(_cursor.getCount())
                        run {
                            while (_cursor.moveToNext()) {
                                val _item: Preview
                                _item = Preview()
                                val _tmpId: Int
                                _tmpId = _cursor.getInt(_cursorIndexOfId)
                                _item.id = _tmpId
                                val _tmpUrl: String?
                                if (_cursor.isNull(_cursorIndexOfUrl)) {
                                    _tmpUrl = null
                                } else {
                                    _tmpUrl = _cursor.getString(_cursorIndexOfUrl)
                                }
                                // A NULL url becomes an empty string, so every item in this list
                                // has a non-null url.
                                _item.url = _tmpUrl ?: ""
                                _result.add(_item)
                            }
                        }
                        return _result
                    } finally {
                        _cursor.close()
                    }
                }

                // The query lives as long as the LiveData keeps this callable.
                protected fun finalize() {
                    _statement.release()
                }
            })
    }

    override suspend fun isPreviewSaved(id: Int): Boolean? {
        // EXISTS yields one row holding 0 or 1, so the result is true or false, and null comes
        // back only if no row or a NULL value is read.
        val _sql = "SELECT EXISTS(SELECT * FROM preview_table WHERE id = ?)"
        val _statement = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex = 1
        _statement.bindLong(_argIndex, id.toLong())
        val _cancellationSignal =
            CancellationSignal()
        // Suspends until the callable finishes, and the callable runs outside a transaction.
        return CoroutinesRoom.execute(
            database, false, _cancellationSignal,
            Callable<Boolean?> {
                val _cursor = DBUtil.query(
                    database,
                    _statement,
                    false,
                    null
                )
                try {
                    val _result: Boolean?
                    if (_cursor.moveToFirst()) {
                        val _tmp: Int?

                        if (_cursor.isNull(0)) _tmp = null else {
                            _tmp = _cursor.getInt(0)
                        }
                        if (_tmp != null) {
                            _result = _tmp != 0
                        } else {
                            _result = null
                        }
                    } else {
                        _result = null
                    }
                    return@Callable _result
                } finally {
                    _cursor.close()
                    // The statement was acquired for this call only, so it is released along with
                    // the cursor.
                    _statement.release()
                }
            }
        )
    }

    override suspend fun deletePreview(id: Int) {
        // true asks Room for a transaction context, and the callable still opens its own
        // transaction inside it.
        CoroutinesRoom.execute<Unit>(database, true,
            Callable {
                val _stmt: SupportSQLiteStatement = deleteStatement.acquire()
                var _argIndex = 1
                _stmt.bindLong(_argIndex, id.toLong())
                database.beginTransaction()
                try {
                    // Deleting an id that is not stored changes zero rows and raises no error.
                    _stmt.executeUpdateDelete()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                    // Releasing hands the shared statement back for the next delete, even when the
                    // update threw.
                    deleteStatement.release(_stmt)
                }
                Unit
            })
    }

    override suspend fun insertPreview(preview: Preview): Long =
        CoroutinesRoom.execute<Long>(database, true,
            Callable {
                database.beginTransaction()
                try {
                    // Returns the row id SQLite reports for the written row, for example 7 when
                    // row 7 is replaced.
                    val _result = insertionAdapter.insertAndReturnId(preview)
                    database.setTransactionSuccessful()
                    return@Callable _result
                } finally {
                    // If setTransactionSuccessful was never reached, as when the insert throws,
                    // endTransaction rolls the insert back.
                    database.endTransaction()
                }
            }
        )
}
