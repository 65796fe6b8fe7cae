/*
 * Static configuration front end for the native stream library. It keeps one access host per
 * stream type, mirrored in a map so it can be replaced or read back, and forwards timeout flags,
 * client identity and a host table to JNIStream. The host table is sent as parallel id/URL arrays
 * and read back into a caller-supplied map.
 */
package sdk.stari.net;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class StreamSettings
{
    public enum StreamType
    {
        LIVE,                           // 正常视频直播
        KTV                             // KTV访问，本地只采集音频
    }

    /**
     * Mirrors what has been registered with native code so that replacing a host can remove the
     * previous one.
     */
    private static Map<StreamType, String> accessHosts = new HashMap<StreamType, String>();

    /**
     * Synchronized with getAccessHost so that the map and the native registration change together.
     */
    public static synchronized boolean setAccessHost(StreamType type, Uri uri)
    {
        if(uri == null || uri.getScheme() == null || uri.getAuthority() == null){
            return false;
        }

        boolean success = false;
        // Only scheme and authority are kept; any path, query or fragment of the Uri is discarded.
        String url = uri.getScheme() + "://"+ uri.getAuthority();
        String oldUrl = accessHosts.get(type);

        if(oldUrl!=null) {
            // Registering the same host again returns true without calling native code.
            if (oldUrl.equals(url)){
                return true;
            }else {
                // The old host is unregistered before the new one is added, so if the add fails
                // the type is left without any host.
                JNIStream.removeStreamAccessHost(oldUrl.getBytes());
                accessHosts.remove(type);
            }
        }

        success = JNIStream.addStreamAccessHost(url.getBytes());
        if(success){
            accessHosts.put(type,url);
        }
        return success;
    }

    public static synchronized String getAccessHost(StreamType type)
    {
        return accessHosts.get(type);
    }

    public static void setPlayTimeout(int timeout)
    {
        // The same value is written to both the play-access and the session timeout flags.
        String valueStr = Integer.toString(timeout);
        String accessTimeOut = "kax_play_access_timeout";
        JNIStream.setFlagsOption(accessTimeOut.getBytes(), valueStr.getBytes());
        String sessiontTimeOut = "kax_session_timeout";
        JNIStream.setFlagsOption(sessiontTimeOut.getBytes(), valueStr.getBytes());
    }

    public static void setFlagOption(String key, String value)
    {
        JNIStream.setFlagsOption(key.getBytes(), value.getBytes());
    }

    public static void setClientInfo(ClientInfo info)
    {
        // Every ClientInfo field is dereferenced, so none of them may be null.
        JNIStream.setClientInfo(info.uid.getBytes(),info.token.getBytes(),
                info.version.getBytes(),info.sdkVersion.getBytes(),info.reachability.getBytes(),
                info.device.getBytes(),info.carrier.getBytes(),info.language.getBytes());
    }

    public static void setHosts(String uid,String token,Map<String,String> hosts)
    {
        JNIStream.JNIHostInfo cacheHosts = new JNIStream.JNIHostInfo();
        cacheHosts.uid = uid;
        cacheHosts.token = token;

        // Ids and URLs go into parallel arrays: index i of hostids pairs with index i of hosturls,
        // in the map's iteration order.
        cacheHosts.hostids = new String[hosts.size()];
        cacheHosts.hosturls = new String[hosts.size()];

        int index = 0;
        for(Map.Entry<String, String> entry : hosts.entrySet())
        {
            cacheHosts.hostids[index] = entry.getKey();
            cacheHosts.hosturls[index++] = entry.getValue();
        }
        JNIStream.setHosts(cacheHosts);
    }

    public static String getHosts(Map<String,String> hosts)
    {
        // The caller's map is emptied first, so it ends up holding only the native table.
        hosts.clear();

        JNIStream.JNIHostInfo cacheHosts = new JNIStream.JNIHostInfo();
        JNIStream.getHosts(cacheHosts);

        for( int i = 0 ; i < cacheHosts.hostids.length ; i++)
        {
            // If an id repeats in the native table, the later URL replaces the earlier one.
            hosts.put(cacheHosts.hostids[i],cacheHosts.hosturls[i]);
        }

        // Returns the uid filled in by the native call, alongside the hosts written into the map.
        return cacheHosts.uid;
    }
}
