/*
 * Keeps a local SQLite history of idiom entries, each with a name, pinyin and analysis, in table
 * IdiomWords. insert skips names already stored and trims the table once it holds more than 100
 * rows. The read methods map every row into an IdiomAnalyzeEntity, either in the query's default
 * order or newest first by id. Every public method is synchronized on the helper, so inserts and
 * reads from different threads do not interleave.
 */
package com.module.newidiomlibrary.db

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.util.Log
import com.module.gamevaluelibrary.data.IdiomAnalyzeEntity

class IdiomWordsDBHelper(context: Context) : SQLiteOpenHelper(context, "IdiomWordsDB.db", null, 1) {

    @Synchronized
    fun insert(idiom: IdiomAnalyzeEntity) {
        // A duplicate name is dropped without writing, which keeps name unique in practice even
        // though the schema does not enforce it.
        if (queryExists(idiom.answer.toString())) {
            return
        }
        val contentValues = ContentValues()
        contentValues.put("name", idiom.answer)
        contentValues.put("pinyin", idiom.pronunciation)
        contentValues.put("analyze", idiom.interpretation)
        writableDatabase.insert("IdiomWords", null, contentValues)

        // Reads the whole table back after each insert to check the size; with 101 rows, the first
        // row returned is deleted by name, bringing the count back to 100.
        val data = queryAll()
        if (data.size > 100) {
            writableDatabase.delete("IdiomWords", "name =?", arrayOf(data[0].answer))
        }
    }

    @Synchronized
    fun queryAll(): ArrayList<IdiomAnalyzeEntity> {
        val query = writableDatabase.rawQuery("SELECT * FROM " + "IdiomWords", null)
        val data = ArrayList<IdiomAnalyzeEntity>()
        while (query.moveToNext()) {
            val name = query.getString(query.getColumnIndex("name"))
            val pinyin = query.getString(query.getColumnIndex("pinyin"))
            val analyze = query.getString(query.getColumnIndex("analyze"))
            val entity = IdiomAnalyzeEntity()
            entity.answer = name
            entity.pronunciation = pinyin
            entity.interpretation = analyze
            data.add(entity)
        }

        query.close()
        return data
    }

    @Synchronized
    fun queryAllDESC(): ArrayList<IdiomAnalyzeEntity> {
        // Ordering by the autoincrement id in descending order puts the most recently inserted
        // entries first.
        val query = writableDatabase.rawQuery("SELECT * FROM " + "IdiomWords" + " ORDER BY id DESC", null)
        val data = ArrayList<IdiomAnalyzeEntity>()
        while (query.moveToNext()) {
            val name = query.getString(query.getColumnIndex("name"))
            val pinyin = query.getString(query.getColumnIndex("pinyin"))
            val analyze = query.getString(query.getColumnIndex("analyze"))

            val entity = IdiomAnalyzeEntity()
            entity.answer = name
            entity.pronunciation = pinyin
            entity.interpretation = analyze
            data.add(entity)
        }

        Log.e("查询成功", data.size.toString())
        query.close()
        return data
    }


    override fun onCreate(db: SQLiteDatabase) {
        //创表
        val sql = "CREATE TABLE IF NOT EXISTS IdiomWords (id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT, pinyin TEXT, analyze TEXT);"
        db.execSQL(sql)
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // On a version change, every stored entry is discarded and the table is rebuilt empty with
        // the current schema.
        deleteTable()
        onCreate(db)
    }

    @Synchronized
    fun queryExists(name: String): Boolean {
        // The name is bound as a parameter, so quotes in it do not change the SQL; only the row
        // count is used.
        val cursor = writableDatabase.rawQuery("SELECT * FROM IdiomWords WHERE name = ?", arrayOf(name))
        val exists = cursor.count > 0
        cursor.close()
        return exists
    }

    @Synchronized
    fun deleteTable() {
        writableDatabase.execSQL("DROP TABLE IF EXISTS IdiomWords")
    }

}
