/*
 * Handles import and export of the copy module's user settings. The listener answers readiness
 * queries with a fixed count of 82 items. For user-target exports and for every non-resource
 * import, it starts the Executor service with an Intent. The Intent carries method 2 for export or
 * 1 for import, the item count, the module id and, for import, the file path. Executor supplies
 * the module's data: the default settings JSON brought up to date through the job setting holder,
 * shared preferences files, and a mapping from item id to item handler. Resource items get no work
 * from this module.
 */
package jp.co.velralio.advop.smartcopy.application;

import android.app.Application;
import android.content.Intent;

import java.io.File;
import java.io.IOException;

import jp.co.velralio.advop.smartapp.application.ImExportListener;
import jp.co.velralio.advop.smartapp.application.ImExportService;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartcopy.application.resources.common.ColorBalancePreferences;
import jp.co.velralio.advop.ssdk.function.common.impl.ProgramInfoManager;
import jp.co.velralio.advop.ssdk.function.copy.CopyService;
import jp.co.velralio.ssdk.sample.wrapper.common.InvalidResponseException;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.GetStartUpInfoResponseBody;

public class CopyImExportListener implements ImExportListener {
    private static final String TAG = "AP:CpyImExLsnr";

    private final Application mApplication;
    /**
     * Item ids run from 1 to 82. Ids 1 to 6 are fixed items and 82 is the icon order preferences.
     * Ids 7 to 81 hold 25 programs with three items each, since 25 × 3 = 75 ids.
     */
    private static final int ITEM_COUNT = 82; // total item count

    public CopyImExportListener(Application application) {
        mApplication = application;
    }

    @Override
    public DefinitionResponse onReceiveDefinitionRequest() {
        return null;
    }

    @Override
    public ExportableResponse onReceiveExportableRequest(
            ImExportTarget target, boolean additionalApl, boolean join, ImExportItem item) {
        Logger.i(TAG, "Receive exportable request:" + target + ","+item);
        // Only user-target requests for non-resource items are answered. Any other target, or a
        // resource item, returns null.
        if(target == ImExportTarget.USER &&
           item != ImExportItem.RESOURCE) {
            ExportableResponse ret = new ExportableResponse();
            ret.mId = ImExportListener.ModuleID.SMART_COPY;
            ret.ready = true;
            ret.numItems = ITEM_COUNT;
            Logger.i(TAG, "Receive exportable request end");
            return ret;
        }
        return null;
    }

    @Override
    public ExportResponse onReceiveExportRequest(
            ImExportTarget target, boolean additionalApl, boolean join, ImExportItem item) {
        Logger.i(TAG, "Receive export request:" + target + ","+item);
        if(target == ImExportTarget.USER &&
           item != ImExportItem.RESOURCE){
            ExportResponse ret = new ExportResponse();
            ret.mId = ImExportListener.ModuleID.SMART_COPY;
            ret.ready = true;
            ret.numItems = ITEM_COUNT;

            // The export work is handed to Executor with method 2. This call returns the response
            // without waiting for that work to finish.
            if(ret.ready) {
                Intent intent = new Intent(mApplication, CopyImExportListener.Executor.class);
                intent.putExtra("method", 2);
                intent.putExtra("count", ITEM_COUNT);
                intent.putExtra("moduleId", ImExportListener.ModuleID.SMART_COPY.value);
                mApplication.startService(intent);
            }

            Logger.i(TAG, "Receive export request end");
            return ret;
        }
        return null;
    }

    @Override
    public void onReceiveExportFinished() {
    }

    @Override
    public ImportableResponse onReceiveImportableRequest(boolean additionalApl, boolean force, ImExportItem item) {
        Logger.i(TAG, "Receive importable request:" + item);
        // Resource imports get null. Every other item is reported ready whatever additionalApl and
        // force are.
        if(item == ImExportItem.RESOURCE){
            return null;
        }

        ImportableResponse ret = new ImportableResponse();
        ret.mId = ImExportListener.ModuleID.SMART_COPY;
        ret.ready = true;
        Logger.i(TAG, "Receive importable request end");
        return ret;
    }

    @Override
    public void onReceiveImportRequest(
            String file, boolean additionalApl, boolean force, ImExportItem item) {
        Logger.i(TAG, "Receive import request:" + item);
        if(item == ImExportItem.RESOURCE){
            return ;
        }

        ImportResponse ret = new ImportResponse();
        ret.mId = ImExportListener.ModuleID.SMART_COPY;
        ret.mTotalNum = ITEM_COUNT;

        // Method 1 is sent for import and method 2 for export. filePath carries the file name
        // given by the caller.
        Intent intent = new Intent(mApplication, Executor.class);
        intent.putExtra("method", 1);
        intent.putExtra("filePath", file);
        intent.putExtra("count", ITEM_COUNT);
        intent.putExtra("moduleId", ImExportListener.ModuleID.SMART_COPY.value);
        mApplication.startService(intent);

        Logger.i(TAG, "Receive import request end");
    }

    @Override
    public void onReceiveImportFinished() {
    }

    /**
     * Service started by the listener's intents. Its overridden hooks supply the module id, the
     * item count, the preference data, the shared preferences files and the handler for each item
     * id.
     */
    public static final class Executor extends ImExportService {
        public Executor(){
            super(CopyImExportListener.class.getSimpleName() + '#' + "Executor");
        }

        @Override
        protected ModuleID getModuleId() {
            return ModuleID.SMART_COPY;
        }

        @Override
        protected int getItemCount() {
            return ITEM_COUNT;
        }

        @Override
        protected ProgramInfoManager getProgramInfoManager() {
            SmartCopyApplication application = (SmartCopyApplication)getApplication();
            return application.getProgramInfoManager();
        }

        @Override
        protected String getPreferenceSetting() {
            // Falls back to "{}" when the application is missing or no default settings file can
            // be read.
            String ret = "{}";
            SmartCopyApplication application = (SmartCopyApplication)getApplication();
            if(application == null) {
                Logger.i(TAG, "Can't get application instance");
            } else {
                ret = application.readDefaultSettingFile();
                if(ret != null) {
                    // Check data is up to date or not
                    CopyJobSettingDataHolder holder =
                        (CopyJobSettingDataHolder)application.getJobSettingHolder();
                    // The job setting holder is initialised on demand. If it is not yet
                    // initialised, initJobSetting must succeed before updateExportData rewrites
                    // the JSON. If that fails, the file content is exported as read.
                    if (holder.isInitialized() || initJobSetting(application)) {
                        ret = holder.updateExportData(ret);
                    } else {
                        // Init job setting failed, export the data as read
                        Logger.e(TAG, "Can't check preference data");
                    }
                } else {
                    ret = "{}";
                }
            }
            return ret;
        }

        private boolean initJobSetting(SmartCopyApplication application) {
            Logger.i(TAG, "Init job setting");
            // Makes up to 100 attempts, sleeping 100 ms after each IOException, so at most about
            // 10 seconds of waiting before it returns false. Exceptions of other types are not
            // caught here.
            int count = 100;
            for (int i=0; i<count; ++i) {
                try {
                    CopyService service = CopyService.getService();
                    // Each attempt clears the support categories, fetches copy and then property
                    // startup info, and initialises the machine status from the property info.
                    // holder.init runs only after the machine status and configuration have been
                    // initialised.
                    service.clearSupportAttributeCategories();

                    MachineStatus machineStatus = application.getMachineStatus();

                    GetStartUpInfoResponseBody info = getCopyStartupInfo(service);
                    GetStartUpInfoResponseBody.output(info);

                    jp.co.velralio.ssdk.sample.wrapper.rws.property.GetStartUpInfoResponseBody sinfo =
                        getPropertyStartupInfo(machineStatus);
                    jp.co.velralio.ssdk.sample.wrapper.rws.property.GetStartUpInfoResponseBody.output(sinfo);

                    machineStatus.init(sinfo);

                    CopyConfigurationDataHolder configDataHolder = (CopyConfigurationDataHolder) application.getConfigurationDataHolder();
                    configDataHolder.init(info.getConfiguration());
                    CopyJobSettingDataHolder holder =
                        (CopyJobSettingDataHolder)application.getJobSettingHolder();
                    holder.init(service,application,null);
                    return true;
                } catch (IOException e) {
                    Logger.e(TAG, "Init job setting failure:"+i);
                    try {
                        // An interrupt during the wait is swallowed, and the next attempt starts
                        // at once.
                        Thread.sleep(100);
                    } catch (InterruptedException ex) {
                    }
                }
            }
            return false;
        }

        /**
         * Turns a null body or an InvalidResponseException into an IOException, so initJobSetting
         * retries both cases the same way. getPropertyStartupInfo below does the same for the
         * property info.
         */
        private GetStartUpInfoResponseBody getCopyStartupInfo(CopyService service) throws IOException {
            try {
                GetStartUpInfoResponseBody info = service.getStartUpInfo();
                if (info == null) {
                    Logger.i(TAG, "Can't get copy startup info");
                    throw new IOException();
                }
                return info;
            } catch (InvalidResponseException e) {
                e.printStackTrace();
                throw new IOException();
            }
        }

        private jp.co.velralio.ssdk.sample.wrapper.rws.property.GetStartUpInfoResponseBody getPropertyStartupInfo(MachineStatus machineStatus) throws IOException {
            try {
                jp.co.velralio.ssdk.sample.wrapper.rws.property.GetStartUpInfoResponseBody info = machineStatus.getStartUpInfo();
                if (info == null) {
                    Logger.i(TAG, "Can't get property startup info");
                    throw new IOException();
                }
                return info;
            } catch (InvalidResponseException e) {
                e.printStackTrace();
                throw new IOException();
            }
        }

        @Override
        protected void setPreferenceSetting(String content) {
            // Non-null content recreates the default settings file and null deletes it. Nothing
            // happens if the application instance is unavailable.
            SmartCopyApplication application = (SmartCopyApplication)getApplication();
            if(application == null) {
                Logger.i(TAG, "Can't get application instance");
            } else if (content != null) {
                application.createDefaultSettingFile(content, false);
            } else {
                application.deleteDefaultSettingFile(false);
            }
        }

        @Override
        protected File getSharedPreferencesFile(String name) {
            // Returns null when the application instance is unavailable.
            SmartCopyApplication application = (SmartCopyApplication)getApplication();
            File file = null;
            if (application != null) {
                file = application.getSharedPreferencesFile(name);
            }
            return file;
        }

        @Override
        protected ItemList getExportItem(int itemid) {
            // Ids 1 to 6 and 82 are fixed items. Every other id is split into a program number and
            // a slot.
            ItemList ret = null;
            if(itemid == 1){
                ret = new DefaultItem(itemid);
            } else if(itemid == 2) {
                ret = new SharedPreferencesItem(itemid, "user_setting");
            } else if(itemid == 3) {
                ret = new SharedPreferencesItem(itemid, "ManualTrayPaperSize");
            }else if(itemid == 4) {
                ret = new SharedPreferencesItem(itemid, ColorBalancePreferences.Program.PROGRAM_1.toKey());
            }else if(itemid == 5) {
                ret = new SharedPreferencesItem(itemid, ColorBalancePreferences.Program.PROGRAM_2.toKey());
            }else if(itemid == 6) {
                ret = new SharedPreferencesItem(itemid, ColorBalancePreferences.Program.PROGRAM_3.toKey());
            }else if(itemid == ITEM_COUNT) {
                ret = new SharedPreferencesItem(itemid, "PreferenceIconOrderCommon");
            } else {
                // Example: id 7 gives program 1 slot 0 (name), id 11 gives program 2 slot 1
                // (icon), and id 81 gives program 25 slot 2 (data). For id 0 the remainder is -7 %
                // 3 = -1, which matches no case, so the result is null.
                int prog = ((itemid - 7) / 3) + 1;// from 1 to 25
                int idx = (itemid - 7) % 3; // 0,1 or 2
                switch (idx){
                case 0:
                    ret = new ProgramNameItem(itemid, prog);
                    break;
                case 1:
                    ret = new ProgramIconItem(itemid, prog);
                    break;
                case 2:
                    ret = new ProgramDataItem(itemid, prog);
                    break;
                }
            }
            return ret;
        }
    }
}
