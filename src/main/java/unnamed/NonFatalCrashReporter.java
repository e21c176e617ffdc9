/*
 * Process-wide reporter that records non-fatal throwables to files under the app's files
 * directory. A report builds an event into the shared eventBody field, saves it through
 * CrashStorage, and then deletes the oldest files beyond ten. setContext must be called first,
 * because every step reads the stored context. Throwables whose text carries a cross-platform tag
 * are re-summarized without that tag and typed "Other".
 */
package unnamed;

import android.content.Context;

import com.huawei.agconnect.common.api.Logger;
import com.huawei.agconnect.crash.internal.bean.DeviceInfo;
import com.huawei.agconnect.crash.internal.bean.Event;
import com.huawei.agconnect.crash.internal.bean.EventBody;
import com.huawei.agconnect.crash.internal.bean.HeaderInfo;
import com.huawei.agconnect.crash.internal.bean.StackInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class NonFatalCrashReporter {

    private static final String TAG = "AGCCrashNonFatal";
    /**
     * Cap on saved files; trimOldFiles deletes the surplus after each report.
     */
    private static final int MAX_ERROR_NUM = 10;
    private static final String JAVA = "JAVA";
    private static final String CORDOVA = "[Cordova]";

    private Context context;
    private EventBody eventBody;

    /**
     * Created eagerly, so getInstance never returns null, but context stays null until setContext
     * is called.
     */
    private static NonFatalCrashReporter instance = new NonFatalCrashReporter();

    private NonFatalCrashReporter() {
    }

    public static NonFatalCrashReporter getInstance() {
        return instance;
    }

    private File getCrashDir(Context context) {
        File crashDir = new File(context.getFilesDir(), ".AGCCrashNonFatal");
        // A plain file with this name is not replaced; mkdir then fails and null is returned.
        if (!crashDir.exists() || !crashDir.isDirectory()) {
            if (!crashDir.mkdir()) {
                Logger.e(TAG, "create dir failed");
                return null;
            }
        }
        return crashDir;
    }

    private void buildEvent(Throwable throwable) {
        DeviceInfo deviceInfo = new DeviceInfo.Builder(context).build();
        Event.Builder eventBuilder = new Event.Builder(context);
        eventBuilder.level(1);
        eventBuilder.device(deviceInfo);
        eventBuilder.now();
        String platform = detectPlatform(throwable);
        if (!JAVA.equals(platform)) {
            // 跨平台
            Throwable crossPlatform = new Exception(throwable.toString().replace("java.lang.Exception: " + platform, ""));
            crossPlatform.setStackTrace(throwable.getStackTrace());
            eventBuilder.summary(crossPlatform);
            eventBuilder.addStack(new StackInfo.Builder(crossPlatform, false).build());
        } else {
            // Java 本地
            eventBuilder.summary(throwable);
            eventBuilder.addStack(new StackInfo.Builder(throwable, false).build());
            Throwable cause = throwable.getCause();
            // Each cause in the chain is added as a further stack, in order, until getCause
            // returns null.
            while (cause != null) {
                eventBuilder.addStack(new StackInfo.Builder(cause, true).build());
                cause = cause.getCause();
            }
        }
        eventBuilder.userId(UserSessionManager.getInstance().getUserId());
        eventBuilder.statusInfoList(UserSessionManager.getInstance().getStatusInfoList());
        eventBuilder.logInfoList(LogCollector.getInstance().getLogInfoList());
        Event event = eventBuilder.build();
        if (!JAVA.equals(platform)) {
            // 设置跨平台
            event.setType("Other");
        }
        HeaderInfo headerInfo = new HeaderInfo.Builder(context).build();
        // Replaced on every report, and read by uploadEvent, so buildEvent must run first.
        eventBody = new EventBody();
        eventBody.setEvent(event);
        eventBody.setHeader(headerInfo);
    }

    private String detectPlatform(Throwable throwable) {

        String throwableStr = throwable.toString();
        // Tags are checked in order, so text with both "[Cordova]" and "[RN]" counts as Cordova.
        if (throwableStr.contains(CORDOVA)) {
            return CORDOVA;
        } else if (throwableStr.contains("[RN]")) {
            return "[RN]";
        } else if (throwableStr.contains("[Flutter]")) {
            return "[Flutter]";
        }
        return JAVA;
    }

    private void uploadEvent() {
        CrashStorage.INSTANCE.save(context, eventBody, getCrashDir(context));
    }

    private void trimOldFiles() {
        List<File> files = CrashStorage.INSTANCE.listFiles(context, true, getCrashDir(context));
        if (files.size() <= MAX_ERROR_NUM) {
            return;
        }
        // With 13 files, three are deleted: the first three in the order CrashStorage.listFiles
        // returns them.
        int remainSize = files.size() - MAX_ERROR_NUM;
        for (int index = 0; index < remainSize; ++index) {
            if (!files.get(index).delete()) {
                Logger.e(TAG, "delete file failed");
            }
        }
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void report(Throwable throwable) {
        buildEvent(throwable);
        uploadEvent();
        trimOldFiles();
    }

    public List<File> listCrashFiles() {
        File crashDir = getCrashDir(context);
        if (crashDir == null) {
            return new ArrayList<File>(0);
        }
        File[] files = crashDir.listFiles();
        // A null from listFiles, which File returns on an I/O error, becomes an empty list.
        return null == files ? Collections.<File>emptyList() : Arrays.asList(files);
    }
}
