/*
 * Writes OperateManualResult objects into ObjectBox through a native cursor handle. The factory
 * builds one cursor per transaction, and the cursor copies each property's numeric ID from
 * OperateManualResult_. put packs every field value into a single native call, then stores the ID
 * the database assigned back on the entity.
 */
package com.dorritro.box;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * @desc : 操作手册
 */
public final class OperateManualResultCursor extends Cursor<OperateManualResult> {
    /**
     * Shares the ID getter from OperateManualResult_, which turns a null ID into 0.
     */
    public final static OperateManualResult_.OperateManualResultIdGetter ID_GETTER = OperateManualResult_.__ID_GETTER;

    public final static int __ID_productId = OperateManualResult_.productId.id;
    public final static int __ID_url = OperateManualResult_.url.id;
    public final static int __ID_fileSize = OperateManualResult_.fileSize.id;
    public final static int __ID_fileName = OperateManualResult_.fileName.id;
    public final static int __ID_version = OperateManualResult_.version.id;
    public final static int __ID_languageId = OperateManualResult_.languageId.id;

    public OperateManualResultCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, OperateManualResult_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(OperateManualResult entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(OperateManualResult entity) {
        String productId = entity.getProductId();
        // A null string is sent with property ID 0, which marks that slot as carrying no value.
        // For example, a null url gives __id3 = 0.
        int __id2 = productId != null ? __ID_productId : 0;
        String url = entity.getUrl();
        int __id3 = url != null ? __ID_url : 0;
        String fileName = entity.getFileName();
        int __id4 = fileName != null ? __ID_fileName : 0;

        Long id = entity.getId();
        long version = entity.getVersion();
        long languageId = entity.getLanguageId();

        // Values travel as pairs of property ID and value: three strings, then fileSize, version
        // and languageId as longs. The remaining pairs are zeroed, unused slots, and a null entity
        // ID goes in as 0L.
        long __assignedId = Cursor.collect313311(cursor,
                id != null ? id : 0L, 3,
                __id2, productId, __id3, url, __id4, fileName,
                0, null, __ID_fileSize, entity.getFileSize(), __ID_version, version, __ID_languageId, languageId,
                0, 0, 0, 0,
                0, 0, 0, 0f,
                0, 0.0);
        // Writing the returned ID back means a later put of the same object reuses that ID.
        entity.setId(__assignedId);
        return __assignedId;
    }

    public static final class Factory implements CursorFactory<OperateManualResult> {
        @Override
        public Cursor<OperateManualResult> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new OperateManualResultCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
