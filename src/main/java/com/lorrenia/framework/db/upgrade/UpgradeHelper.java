/*
 * Chains the schema migrations: onUpgrade starts at the stored version and runs each UpgradeStep
 * in order, with each block bumping oldVersion so that the next block matches. A database at
 * version 12 thus runs the steps for 12 through 18 in one call. Steps that catch SQLException do
 * not stop the chain, so later steps run even after an earlier one rolled back.
 */
package com.lorrenia.framework.db.upgrade;

import android.content.Context;

import com.lorrenia.quasato.DaoMaster;

import org.greenrobot.greendao.database.Database;

/**
 * Opens the "quasato" database and migrates older schemas one step at a time.
 */
public class UpgradeHelper extends DaoMaster.OpenHelper {
    public UpgradeHelper(Context context) {
        // The null cursor factory selects the platform default; the target schema version comes
        // from the generated DaoMaster.
        super(context, "quasato", null);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // These are sequential ifs, not else-ifs, and their order matters: with oldVersion 1 this
        // block sets it to 2, so the next block runs too, and so on down.
        if (oldVersion == 1) {
            UpgradeStep upgradeStep = new LocalAccompanimentTimeUpgrade();
            upgradeStep.onUpgrade(db);
            oldVersion++;
        }
        if (oldVersion == 2) {
            //添加发布相关字段
            UpgradeStep upgradeStep = new PublishColumnsUpgrade();
            upgradeStep.onUpgrade(db);
            oldVersion++;
        }
        if (oldVersion == 3) {
            //添加日志
            UpgradeStep upgradeStep = new LogsTableUpgrade();
            upgradeStep.onUpgrade(db);
            oldVersion++;
        }
        if (oldVersion == 4) {
            RecordingEffectsUpgrade upgradeStep = new RecordingEffectsUpgrade();
            upgradeStep.onUpgrade(db);
            oldVersion++;
        }
        if (oldVersion == 5) {
            UserAlbumPhotoTableUpgrade upgradeStep = new UserAlbumPhotoTableUpgrade();
            upgradeStep.onUpgrade(db);
            oldVersion++;
        }
        if (oldVersion == 6) {
            RecordingExtrasUpgrade upgradeStep = new RecordingExtrasUpgrade();
            upgradeStep.onUpgrade(db);
            oldVersion++;
        }
        if (oldVersion == 7) {
            RecentPlaylistTableUpgrade upgradeStep = new RecentPlaylistTableUpgrade();
            upgradeStep.onUpgrade(db);
            oldVersion++;
        }
        if (oldVersion == 8) {
            MultiPartRecordingUpgrade upgradeStep = new MultiPartRecordingUpgrade();
            upgradeStep.onUpgrade(db);
            oldVersion++;
        }
        if (oldVersion == 9) {
            RecordingPlayerUpgrade upgradeStep = new RecordingPlayerUpgrade();
            upgradeStep.onUpgrade(db);
            oldVersion++;
        }
        // A device at version 10 skips the first nine blocks, then runs RequestMessageUpgrade,
        // RecordingsColumnsUpgrade and each later step, ending with oldVersion 19.
        if (oldVersion == 10) {
            RequestMessageUpgrade upgradeStep = new RequestMessageUpgrade();
            upgradeStep.onUpgrade(db);
            oldVersion++;
        }
        if (oldVersion == 11) {
            RecordingsColumnsUpgrade upgradeStep = new RecordingsColumnsUpgrade();
            upgradeStep.onUpgrade(db);
            oldVersion++;
        }
        if (oldVersion == 12) {
            SongDataUpgrade upgradeStep = new SongDataUpgrade();
            upgradeStep.onUpgrade(db);
            oldVersion++;
        }
        if (oldVersion == 13) {
            RequestMessageRebuildUpgrade upgradeStep = new RequestMessageRebuildUpgrade();
            upgradeStep.onUpgrade(db);
            oldVersion++;
        }
        if (oldVersion == 14) {
            LatencyUpgrade upgradeStep = new LatencyUpgrade();
            upgradeStep.onUpgrade(db);
            oldVersion++;
        }
        if (oldVersion == 15) {
            CompressControllerUpgrade upgradeStep = new CompressControllerUpgrade();
            upgradeStep.onUpgrade(db);
            oldVersion++;
        }
        if (oldVersion == 16) {
            ComposeParamsUpgrade upgradeStep = new ComposeParamsUpgrade();
            upgradeStep.onUpgrade(db);
            oldVersion++;
        }
        if (oldVersion == 17) {
            UploadInfoUpgrade upgradeStep = new UploadInfoUpgrade();
            upgradeStep.onUpgrade(db);
            oldVersion++;
        }
        if (oldVersion == 18) {
            SmIdUpgrade upgradeStep = new SmIdUpgrade();
            upgradeStep.onUpgrade(db);
            // A new schema version needs a new block after this one for oldVersion 19; any version
            // below 1 or above 18 matches no block and changes nothing.
            oldVersion++;
        }
    }
}
