package com.quasato.lorrenia.capturelib.capture.db;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * Generated-code form: the "capture_draft" table of CaptureDatabase; media_data is stored as JSON
 * text through CaptureDraft.MediaDataConverter.
 */
public final class CaptureDraftAdapter extends ModelAdapter<CaptureDraft> {
    public static final Property<Long> id = new Property<>(CaptureDraft.class, "id");

    public static final Property<Long> createTime = new Property<>(CaptureDraft.class, "create_time");

    public static final Property<Integer> mediaType = new Property<>(CaptureDraft.class, "media_type");

    public static final Property<Integer> captureType = new Property<>(CaptureDraft.class, "capture_type");

    public static final Property<Integer> draftType = new Property<>(CaptureDraft.class, "draft_type");

    public static final Property<Integer> composeStatus = new Property<>(CaptureDraft.class, "compose_status");

    public static final TypeConvertedProperty<String, CaptureDraft.MediaData> mediaData = new TypeConvertedProperty<>(CaptureDraft.class, "media_data", true, new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> table) {
            CaptureDraftAdapter adapter = (CaptureDraftAdapter) FlowManager.getModelAdapter(table);
            return adapter.mediaDataConverter;
        }
    });

    public static final IProperty[] allColumnProperties = new IProperty[]{id, createTime, mediaType, captureType, draftType, composeStatus, mediaData};

    private final CaptureDraft.MediaDataConverter mediaDataConverter = new CaptureDraft.MediaDataConverter();

    public CaptureDraftAdapter(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<CaptureDraft> getModelClass() {
        return CaptureDraft.class;
    }

    @Override
    public final String getTableName() {
        return "`capture_draft`";
    }

    @Override
    public final CaptureDraft newInstance() {
        return new CaptureDraft();
    }

    @Override
    public final Property getProperty(String columnName) {
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`id`":
                return id;
            case "`create_time`":
                return createTime;
            case "`media_type`":
                return mediaType;
            case "`capture_type`":
                return captureType;
            case "`draft_type`":
                return draftType;
            case "`compose_status`":
                return composeStatus;
            case "`media_data`":
                return mediaData;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final void updateAutoIncrement(CaptureDraft model, Number id) {
        model.setId(id.longValue());
    }

    @Override
    public final Number getAutoIncrementingId(CaptureDraft model) {
        return model.getId();
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final ModelSaver<CaptureDraft> createSingleModelSaver() {
        return new AutoIncrementModelSaver<CaptureDraft>();
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return allColumnProperties;
    }

    private String mediaDataValue(CaptureDraft model) {
        return model.getMediaData() != null ? mediaDataConverter.getDBValue(model.getMediaData()) : null;
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, CaptureDraft model) {
        contentValues.put("`create_time`", model.getCreateTime());
        contentValues.put("`media_type`", model.getMediaType());
        contentValues.put("`capture_type`", model.getCaptureType());
        contentValues.put("`draft_type`", model.getDraftType());
        contentValues.put("`compose_status`", model.getComposeStatus());
        contentValues.put("`media_data`", mediaDataValue(model));
    }

    @Override
    public final void bindToContentValues(ContentValues contentValues, CaptureDraft model) {
        contentValues.put("`id`", model.getId());
        bindToInsertValues(contentValues, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, CaptureDraft model, int start) {
        statement.bindLong(start + 1, model.getCreateTime());
        statement.bindLong(start + 2, model.getMediaType());
        statement.bindLong(start + 3, model.getCaptureType());
        statement.bindLong(start + 4, model.getDraftType());
        statement.bindLong(start + 5, model.getComposeStatus());
        statement.bindStringOrNull(start + 6, mediaDataValue(model));
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, CaptureDraft model) {
        statement.bindLong(1, model.getId());
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, CaptureDraft model) {
        statement.bindLong(1, model.getId());
        bindToInsertStatement(statement, model, 1);
        statement.bindLong(8, model.getId());
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, CaptureDraft model) {
        statement.bindLong(1, model.getId());
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `capture_draft`(`create_time`,`media_type`,`capture_type`,`draft_type`,`compose_status`,`media_data`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `capture_draft`(`id`,`create_time`,`media_type`,`capture_type`,`draft_type`,`compose_status`,`media_data`) VALUES (?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `capture_draft` SET `id`=?,`create_time`=?,`media_type`=?,`capture_type`=?,`draft_type`=?,`compose_status`=?,`media_data`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `capture_draft` WHERE `id`=?";
    }

    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `capture_draft`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `create_time` INTEGER, `media_type` INTEGER, `capture_type` INTEGER, `draft_type` INTEGER, `compose_status` INTEGER, `media_data` TEXT)";
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, CaptureDraft model) {
        model.setId(cursor.getLongOrDefault("id"));
        model.setCreateTime(cursor.getLongOrDefault("create_time", (long) 0));
        model.setMediaType(cursor.getIntOrDefault("media_type", 0));
        model.setCaptureType(cursor.getIntOrDefault("capture_type", 0));
        model.setDraftType(cursor.getIntOrDefault("draft_type", 0));
        model.setComposeStatus(cursor.getIntOrDefault("compose_status", 0));
        int index = cursor.getColumnIndex("media_data");
        model.setMediaData(mediaDataConverter.getModelValue(index != -1 && !cursor.isNull(index) ? cursor.getString(index) : null));
    }

    @Override
    public final boolean exists(CaptureDraft model, DatabaseWrapper wrapper) {
        return model.getId() > 0 && SQLite.selectCountOf().from(CaptureDraft.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(CaptureDraft model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.getId()));
        return clause;
    }
}
