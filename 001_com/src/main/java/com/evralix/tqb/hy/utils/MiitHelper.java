/*
 * Process-wide holder of MSA device ids that always reports the scheme as unsupported. getIds
 * hands out one shared map, which no method of this class fills, so callers see it empty.
 */
package com.evralix.tqb.hy.utils;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Device ids of the MIIT/MSA scheme (OAID). No OAID provider library is bundled with this app,
 * so the scheme counts as unsupported and DeviceUtil falls back to IMEI / Android ID.
 */
public class MiitHelper {

    /**
     * Created eagerly with the class, so getInstance needs no locking.
     */
    private static final MiitHelper INSTANCE = new MiitHelper();

    private final Map<String, Object> ids = new HashMap<>();

    public static MiitHelper getInstance() {
        return INSTANCE;
    }

    public boolean isSupport() {
        return false;
    }

    /** Ids fetched so far, e.g. "OAID". */
    public Map<String, Object> getIds() {
        return ids;
    }

    /** Would fetch the ids again; without a provider there is nothing to fetch. */
    public void getDeviceIds(Context context) {
    }
}
