/*
 * Describes the stored schema of the OperateManualResult entity to ObjectBox and returns a store
 * builder that carries it. createBoxStoreBuilder serialises the model from buildModelBytes and
 * registers the entity metadata held in OperateManualResult_, whose entity ID (2) and property IDs
 * (1 to 7) have to agree with the numbers written here.
 */
package com.dorritro.box;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;
import io.objectbox.model.PropertyType;

public abstract class MyObjectBox {
    public static BoxStoreBuilder createBoxStoreBuilder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(MyObjectBox.buildModelBytes());
        builder.entity(OperateManualResult_.__INSTANCE);
        return builder;
    }

    public static byte[] buildModelBytes() {
          ModelBuilder modelBuilder = new ModelBuilder();
      // The last entity and index IDs recorded here match the highest ones used below: entity 2,
      // and index 3 on languageId. A last relation ID of 0 means the model has no relations.
      modelBuilder.lastEntityId(2, 7662327129267483359L);
      modelBuilder.lastIndexId(3, 3006672903693712407L);

      modelBuilder.lastRelationId(0, 0L);
      MyObjectBox.addOperateManualResultEntity(modelBuilder);

      return modelBuilder.build();
    }


    public static void addOperateManualResultEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("OperateManualResult");
        // lastPropertyId points at property 7, languageId, the highest property ID this entity
        // declares; a new property would take 8 and move this value with it.
        entityBuilder.id(2, 7662327129267483359L).lastPropertyId(7, 6651090014670705482L);
        entityBuilder.property("id", PropertyType.Long).id(1, 8884308946197890320L).flags(131);
        entityBuilder.property("productId", PropertyType.String).id(2, 3629469766657260111L).flags(2048).indexId(2, 1340424542782786878L);
        entityBuilder.property("url", PropertyType.String).id(3, 3433828194915105138L);
        entityBuilder.property("fileSize", PropertyType.Long).id(4, 8181251504146076516L);
        entityBuilder.property("fileName", PropertyType.String).id(5, 2804331310256045310L);
        entityBuilder.property("version", PropertyType.Int).id(6, 1779952653582307492L);
        entityBuilder.property("languageId", PropertyType.Int).id(7, 6651090014670705482L).flags(8).indexId(3, 3006672903693712407L);
        entityBuilder.entityDone();
    }
}
