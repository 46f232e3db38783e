/*
 * Maps UserMessage objects to the user_message table for greenDAO. It builds and drops the table,
 * binds an entity's fields to statement parameters, reads rows back from a cursor, and keeps the
 * generated row id on the entity. Column order ties these together: Properties ordinals 0 to 5,
 * bind indices 1 to 6 and cursor offsets offset+0 to offset+5 all follow _id, UUID, TITLE,
 * CONTENT, ISREAD, TIME. Adding a column means changing all of them at the same position.
 */
package com.calnolor.framework.core.business.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class UserMessageDao extends AbstractDao<UserMessage, Long> {

    public static final String TABLENAME = "user_message";

    public static class Properties {
        /**
         * The true argument marks messageId as the primary key, stored in the _id column.
         */
        public final static Property MessageId = new Property(0, Long.class, "messageId", true, "_id");
        public final static Property Uuid = new Property(1, String.class, "uuid", false, "UUID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
        public final static Property Isread = new Property(4, boolean.class, "isread", false, "ISREAD");
        public final static Property Time = new Property(5, String.class, "time", false, "TIME");
    }


    public UserMessageDao(DaoConfig config) {
        super(config);
    }

    public UserMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * 创建数据库表
     */
    public static void createTable(Database db, boolean clear) {
        // When clear is true, IF NOT EXISTS is added to both statements, so an existing table or
        // index is left as it is. With false, a second call fails.
        String constraint = clear ? "IF NOT EXISTS " : "";
        StringBuilder builder = new StringBuilder();
        // With clear true, the statement begins CREATE TABLE IF NOT EXISTS "user_message" (, with
        // the table name in double quotes.
        builder.append("CREATE TABLE ").append(constraint).append("\"")
                .append(TABLENAME).append("\" (");
        //创建自增主键 messageId
        builder.append("\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,");
        //创建 uuid
        builder.append("\"UUID\" TEXT,");
        //创建 title
        builder.append("\"TITLE\" TEXT,");
        //创建 content
        builder.append("\"CONTENT\" TEXT,");
        //创建 boolean isRead
        builder.append("\"ISREAD\" INTEGER NOT NULL ,");
        //创建 time
        builder.append("\"TIME\" TEXT);");
        // The table statement runs before the index statement because the index needs the table to
        // exist.
        db.execSQL(builder.toString());
        //创建 uuid 唯一约束
        String sql = "CREATE UNIQUE INDEX " + constraint + "IDX_" + TABLENAME + "_UUID" +
                " ON \"" + TABLENAME + "\" (\"UUID\" ASC);";
        // The unique index makes a second insert with the same non-null uuid fail with a
        // constraint error. Rows with a null uuid do not clash, since SQLite treats nulls as
        // distinct in unique indexes.
        db.execSQL(sql);
    }

    /**
     * 删除表
     */
    public static void dropTable(Database db, boolean isExit) {
        // With isExit false, dropping a missing table raises an error; DevOpenHelper passes true.
        // Dropping the table also removes its index.
        String sql = "DROP TABLE " + (isExit ? "IF EXISTS " : "") + "\"" +
                TABLENAME + "\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserMessage entity) {
        // Statements are reused, so clearing first matters. A null field is simply skipped below,
        // and without the clear it would keep the previous entity's value instead of becoming
        // NULL.
        stmt.clearBindings();

        Long messageId = entity.getMessageId();
        if (messageId != null) {
            // Bound only when set. Left unbound, _id is NULL on insert and SQLite assigns the next
            // id.
            stmt.bindLong(1, messageId);
        }

        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(2, uuid);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }

        // The read flag is always bound, as 1 for true and 0 for false, so the NOT NULL column is
        // always filled.
        stmt.bindLong(5,entity.getIsread() ? 1L: 0L);

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(6, time);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserMessage entity) {
        // Same binding as the DatabaseStatement overload, for the Android statement type; the two
        // must stay identical.
        stmt.clearBindings();

        Long id = entity.getMessageId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(2, uuid);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }

        stmt.bindLong(5,entity.getIsread() ? 1L: 0L);

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(6, time);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's slice; offset lets this work when those
        // columns start partway through a wider row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public UserMessage readEntity(Cursor cursor, int offset) {
        // Builds the entity from six columns starting at offset. ISREAD is read without a null
        // check because the column is NOT NULL, and any nonzero value means read.
        UserMessage entity = new UserMessage( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // messageId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uuid
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // content
                cursor.getShort(offset + 4) != 0, // isRead
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // time
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, UserMessage entity, int offset) {
        // Overwrites every field of an existing object from the same positions, so a reused
        // instance keeps nothing from its earlier row.
        entity.setMessageId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUuid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIsread(cursor.getShort(offset + 4) != 0);
        entity.setTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(UserMessage entity, long rowId) {
        // Writes the new row id back as messageId. For an INTEGER PRIMARY KEY column the row id is
        // the _id value, so the entity now matches its row.
        entity.setMessageId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(UserMessage entity) {
        // A null entity gives a null key instead of an error.
        if (entity != null) {
            return entity.getMessageId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserMessage entity) {
        // An entity with no messageId counts as not yet stored.
        return entity.getMessageId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
