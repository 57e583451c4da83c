package com.syrirel.fccm.fc174x.viewmodel;

import android.content.Intent;
import android.net.Uri;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel;
import com.syrirel.fccm.fc174x.utils.FC174xClientManager;
import com.dorvalia.util.FileUtil;

import java.io.File;
import java.util.HashMap;

/**
 * Copies service data from the logger and offers the resulting file through a share chooser.
 */
public class FC174xServiceDataViewModel extends FC174xParentViewModel {

  private FC174xClientManager mFc174xClientManager =
          FC174xClientManager.getInstance();

  /**
   * Constructor
   * @param activity bindingactivity
   */
  public FC174xServiceDataViewModel(BindingActivity activity) {
    super(activity);
  }

  /**
   * Update toolbar title and menus for Service data screen
   * @return toolbarModel
   */
  public ToolBarModel updateActionBar() {
    return new ToolBarModel(getString(R.string.service_data_label),
            false, view -> {
      finish();
    }, null);
  }

  /**
   * fetches service data from the tool and starts the wait dialog
   */
  public void getServiceData() {
    // The dialog cannot be cancelled and is dismissed only when the file path arrives.
    startWaitDialog(R.string.copying_service_data, false);
    mFc174xClientManager.getDeviceServiceData(this);
  }

  /**
   *  takes the service data file path and offers it for sending as an attachment.
   * @param filePath path of the file to be sent as an attachment
   */
  private void populateEmail(String filePath){
    Uri uri;
    File attachFile = new File(filePath);
    uri = FileUtil.getFileUri(attachFile);
    Intent intent = new Intent(android.content.Intent.ACTION_SEND);
    // The message/rfc822 type narrows the chooser to apps that handle email messages.
    intent.setType("message/rfc822");
    intent.putExtra(Intent.EXTRA_STREAM, uri);
    // Add the subject.
    intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.service_data_label));
    activity.startActivity(Intent.createChooser(intent,
            getString(R.string.service_data_label)));
  }

  /**
   * Success callback for service data task
   * @param result, is the result of the service data task.
   */
  @Override
  public void success(HashMap<Object, Object> result) {
    // Results without a file path leave the wait dialog showing.
    if(result != null && result.containsKey("ServiceDataFilePath")){
      String filePath = (String) result.get("ServiceDataFilePath");
      dismissWaitDialog();
      populateEmail(filePath);
    }
  }

}
