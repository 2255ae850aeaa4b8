/*
 * Holds the ObjectBox metadata for OperateManualResult: its names, entity ID, seven Property
 * descriptors, the ID getter and the cursor factory. MyObjectBox registers __INSTANCE with the
 * store builder, and OperateManualResultCursor reads its property IDs and ID getter from here.
 * Every ID here must therefore match the model built in MyObjectBox.
 */
package com.dorritro.box;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * @desc : 操作手册
 */
public final class OperateManualResult_ implements EntityInfo<OperateManualResult> {
    public static final String __DB_NAME = "OperateManualResult";

    public static final int __ENTITY_ID = 2;

    public static final String __ENTITY_NAME = "OperateManualResult";

    public static final Class<OperateManualResult> __ENTITY_CLASS = OperateManualResult.class;

    public static final CursorFactory<OperateManualResult> __CURSOR_FACTORY = new OperateManualResultCursor.Factory();

    static final OperateManualResultIdGetter __ID_GETTER = new OperateManualResultIdGetter();

    /**
     * __INSTANCE is created before the Property fields below, which each take it as their entity.
     * If it moved below them, they would receive null during static initialisation.
     */
    public final static OperateManualResult_ __INSTANCE = new OperateManualResult_();

    //主键
    public final static Property<OperateManualResult> id = new Property<>(__INSTANCE, 0, 1, Long.class, "id", true, "id");

    // 产品ID
    public final static Property<OperateManualResult> productId = new Property<>(__INSTANCE, 1, 2, String.class, "productId");

    // URL
    public final static Property<OperateManualResult> url = new Property<>(__INSTANCE, 2, 3, String.class, "url");

    // 文件大小
    public final static Property<OperateManualResult> fileSize = new Property<>(__INSTANCE, 3, 4, long.class, "fileSize");

    // 文件名
    public final static Property<OperateManualResult> fileName = new Property<>(__INSTANCE, 4, 5, String.class, "fileName");

    // 版本
    public final static Property<OperateManualResult> version = new Property<>(__INSTANCE, 5, 6, int.class, "version");

    // 语言id
    public final static Property<OperateManualResult> languageId = new Property<>(__INSTANCE, 6, 7, int.class, "languageId");

    /**
     * The array follows each property's ordinal, from 0 for id to 6 for languageId. The third
     * constructor argument of each Property is its model property ID, from 1 to 7.
     */
    @SuppressWarnings("unchecked")
    public final static Property<OperateManualResult>[] __ALL_PROPERTIES = new Property[] {
            id,
            productId,
            url,
            fileSize,
            fileName,
            version,
            languageId
    };

    /**
     * id is the only descriptor built with the extra true flag and a database name, and it serves
     * as the entity's key.
     */
    public final static Property<OperateManualResult> __ID_PROPERTY = id;

    @Override
    public String getEntityName() {
        // Returns the same literal as __ENTITY_NAME and __DB_NAME, so renaming means changing all
        // three.
        return "OperateManualResult";
    }

    @Override
    public int getEntityId() {
        // Returns the literal 2, which equals __ENTITY_ID and the entity ID set in MyObjectBox.
        return 2;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<OperateManualResult> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public Property<OperateManualResult>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<OperateManualResult> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<OperateManualResult> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<OperateManualResult> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    public static final class OperateManualResultIdGetter implements IdGetter<OperateManualResult> {
        @Override
        public long getId(OperateManualResult entity) {
            // A null ID yields 0. Once put has stored an assigned ID such as 5, that value is
            // returned from then on.
            Long id = entity.getId();
            return id != null ? id : 0;
        }
    }
}
