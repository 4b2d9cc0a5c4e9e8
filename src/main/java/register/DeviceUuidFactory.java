/*
 * Keeps one random UUID in the private "device_id" preferences file. The constructor either reads
 * it back or creates and commits it, and getDeviceUuid returns it parsed. serialNumber reads the
 * hardware serial separately and has no link to the stored UUID.
 */
package register;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.UUID;

/**
 * 设备标识：第一次生成一个随机 UUID 保存在 SharedPreferences 中，以后都读这个值。
 */
public class DeviceUuidFactory {
	private static final String PREFS_FILE = "device_id";
	private static final String PREFS_DEVICE_ID = "device_id";
	private UUID uuid;

	public DeviceUuidFactory(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
		String id = prefs.getString(PREFS_DEVICE_ID, null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			// commit writes synchronously, so a factory created right afterwards reads the same
			// value.
			prefs.edit().putString(PREFS_DEVICE_ID, id).commit();
		}
		// fromString throws if the stored text is not a valid UUID.
		uuid = UUID.fromString(id);
	}

	public UUID getDeviceUuid() {
		return uuid;
	}

	/*硬件序列号，取不到时为 "unknown"*/
	public String serialNumber() {
		String serial = Build.SERIAL;
		if (serial == null)
			return "unknown";
		return serial;
	}
}
