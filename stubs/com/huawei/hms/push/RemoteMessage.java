// Stand-in for Huawei Push Kit's push message (HMS is not served here): the message's fields as the
// push service reads them, kept in a Bundle (its data as a map, its notification part if any).
package com.huawei.hms.push;

import android.net.Uri;
import android.os.Bundle;
import java.util.HashMap;
import java.util.Map;

/**
 * Unlike Push Kit's class, which is built from a single Bundle and is Parcelable, this stub is not
 * Parcelable and takes the data map and the notification part apart from the bundle, so the bundle
 * here holds only the message's other fields.
 */
public class RemoteMessage {
    private final Bundle bundle;
    private final Map<String, String> data;
    private final Notification notification;

    public RemoteMessage(Bundle bundle, Map<String, String> data, Notification notification) {
        this.bundle = bundle;
        this.data = data == null ? new HashMap<>() : data;
        this.notification = notification;
    }

    public Map<String, String> getDataOfMap() {
        return data;
    }

    public String getData() {
        return new org.json.JSONObject(data).toString();
    }

    public String getCollapseKey() {
        return bundle.getString("collapseKey");
    }

    public String getFrom() {
        return bundle.getString("from");
    }

    public String getTo() {
        return bundle.getString("to");
    }

    public String getMessageId() {
        return bundle.getString("messageId");
    }

    public String getMessageType() {
        return bundle.getString("messageType");
    }

    public long getSentTime() {
        return bundle.getLong("sentTime");
    }

    public int getTtl() {
        return bundle.getInt("ttl");
    }

    public int getSendMode() {
        return bundle.getInt("sendMode");
    }

    public int getReceiptMode() {
        return bundle.getInt("receiptMode");
    }

    public int getOriginalUrgency() {
        return bundle.getInt("originalUrgency");
    }

    public int getUrgency() {
        return bundle.getInt("urgency");
    }

    public String getToken() {
        return bundle.getString("token");
    }

    public Notification getNotification() {
        return notification;
    }

    /** The notification part of a message, its fields in a Bundle. */
    public static class Notification {
        private final Bundle bundle;

        public Notification(Bundle bundle) {
            this.bundle = bundle;
        }

        public String getTitle() {
            return bundle.getString("title");
        }

        public String getTitleLocalizationKey() {
            return bundle.getString("titleLocKey");
        }

        public String getBody() {
            return bundle.getString("body");
        }

        public String getBodyLocalizationKey() {
            return bundle.getString("bodyLocKey");
        }

        public String getIcon() {
            return bundle.getString("icon");
        }

        public Uri getImageUrl() {
            String url = bundle.getString("imageUrl");
            return url == null ? null : Uri.parse(url);
        }

        public String getSound() {
            return bundle.getString("sound");
        }

        public String getTag() {
            return bundle.getString("tag");
        }

        public String getColor() {
            return bundle.getString("color");
        }

        public String getClickAction() {
            return bundle.getString("clickAction");
        }

        public String getIntentUri() {
            return bundle.getString("intentUri");
        }

        public String getChannelId() {
            return bundle.getString("channelId");
        }

        public Uri getLink() {
            String link = bundle.getString("link");
            return link == null ? null : Uri.parse(link);
        }

        public int getNotifyId() {
            return bundle.getInt("notifyId");
        }

        public boolean isDefaultLight() {
            return bundle.getBoolean("defaultLight");
        }

        public boolean isDefaultSound() {
            return bundle.getBoolean("defaultSound");
        }

        public boolean isDefaultVibrate() {
            return bundle.getBoolean("defaultVibrate");
        }

        public Long getWhen() {
            return bundle.containsKey("when") ? bundle.getLong("when") : null;
        }

        public boolean isLocalOnly() {
            return bundle.getBoolean("localOnly");
        }

        public Integer getBadgeNumber() {
            return bundle.containsKey("badgeNumber") ? bundle.getInt("badgeNumber") : null;
        }

        public boolean isAutoCancel() {
            return bundle.getBoolean("autoCancel", true);
        }

        public Integer getImportance() {
            return bundle.containsKey("importance") ? bundle.getInt("importance") : null;
        }

        public String getTicker() {
            return bundle.getString("ticker");
        }

        public long[] getVibrateConfig() {
            return bundle.getLongArray("vibrateConfig");
        }

        public Integer getVisibility() {
            return bundle.containsKey("visibility") ? bundle.getInt("visibility") : null;
        }
    }
}
