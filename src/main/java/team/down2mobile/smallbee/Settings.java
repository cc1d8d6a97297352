/*
 * Stores the sound and vibration flags and the highest score in a record store, creating the
 * records on first use. Record 1 holds sound and record 2 vibration, one byte each with 1 meaning
 * on; record 3 holds the score as four bytes. Every public accessor opens the store, reads or
 * writes one record and closes it again. The static bytes buffer is scratch space shared by all
 * writes.
 */
package team.down2mobile.smallbee;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

class Settings {
    /**
     * Setting ids are used directly as record ids, so these values must match the order in which
     * openRecordStore adds the records.
     */
    private static final int USE_VIBRATION = 2;
    private static final int USE_SOUND = 1;
    private static RecordStore rs = null;
    private static byte[] bytes = new byte[4];

    private Settings() {
    }

    private static void openRecordStore() throws RecordStoreException {
        if (Settings.rs == null)
            Settings.rs = RecordStore.openRecordStore("samllbee", true);
        // An empty store is seeded in id order with sound on, vibration on and a zero score; all
        // later code addresses records by these fixed ids.
        if (Settings.rs.getNumRecords() == 0) {
            Settings.bytes[0] = 1;
            Settings.rs.addRecord(Settings.bytes, 0, 1);

            Settings.bytes[0] = 1;
            Settings.rs.addRecord(Settings.bytes, 0, 1);

            Settings.bytes[0] = 0;
            Settings.bytes[1] = 0;
            Settings.bytes[2] = 0;
            Settings.bytes[3] = 0;
            Settings.rs.addRecord(Settings.bytes, 0, 4);
        }
    }

    private static void closeRecordStore() throws RecordStoreException {
        if (Settings.rs != null) {
            Settings.rs.closeRecordStore();
            Settings.rs = null;
        }
    }

    static boolean getUseVibration() {
        try {
            // Any record-store failure reads as off rather than propagating to the caller.
            return getValue(Settings.USE_VIBRATION) == 1;
        } catch (Exception e) {
            return false;
        }
    }

    static boolean getUseSound() {
        try {
            return getValue(Settings.USE_SOUND) == 1;
        } catch (Exception e) {
            return false;
        }
    }

    static void setUseVibration(int value) {
        try {
            setValue(Settings.USE_VIBRATION, value);
        } catch (Exception e) {
        }
    }

    static void setUseSound(int value) {
        try {
            setValue(Settings.USE_SOUND, value);
        } catch (Exception e) {
        }
    }

    static void setHighestScore(int highestScore) {
        try {
            openRecordStore();
            // convert int to bytes
            for (int i = 0; i < 4; ++i) {
                // Low byte first, so 300 (0x12C) is stored as 0x2C, 0x01, 0, 0.
                Settings.bytes[i] = (byte) (highestScore & 0xFF);
                highestScore >>>= 8;
            }
            Settings.rs.setRecord(3, Settings.bytes, 0, 4);
            closeRecordStore();
        } catch (Exception e) {
        	e.printStackTrace();
        }
    }

    static int getHighestScore() {
        int result = 0;
        try {
            openRecordStore();
            Settings.rs.getRecord(3, Settings.bytes, 0);
            // convert bytes to int
            for (int i = 3; i >= 0; --i) {
                // Walking from the high byte down rebuilds 0x2C, 0x01, 0, 0 as 300; the 0xFF mask
                // stops a negative byte from sign-extending into the upper bits.
                result <<= 8;
                result |= (Settings.bytes[i] & 0xFF);
            }
            closeRecordStore();
        } catch (Exception e) {
        }
        return result;
    }

    private static void setValue(int id, int value) throws RecordStoreException {
        openRecordStore();
        if ((id != Settings.USE_VIBRATION) && (id != Settings.USE_SOUND))
            throw new IllegalArgumentException("Settings.set - invalid id: " + id);
        Settings.bytes[0] = (byte) value;
        Settings.rs.setRecord(id, Settings.bytes, 0, 1);
        closeRecordStore();
    }

    private static int getValue(int id) throws RecordStoreException {
        int value = 0;
        openRecordStore();
        if ((id != Settings.USE_VIBRATION) && (id != Settings.USE_SOUND)) {
            closeRecordStore();
            throw new IllegalArgumentException("Settings.get - invalid id: " + id);
        }
        byte[] barray = Settings.rs.getRecord(id);
        // A record of any other length leaves the value at 0, which the getters treat as off.
        if ((barray != null) && (barray.length == 1))
            value = barray[0];
        closeRecordStore();
        return value;
    }
}
