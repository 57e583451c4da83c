/*
 * Shows a live video stream and an overlay image from a connected thermal imager and lets the user
 * remote-control it: tapping the overlay, auto-focus, capture with a save-or-cancel prompt, fusion
 * mode and fusion level. The activity binds to CameraService in onResume and unbinds in onPause,
 * and every device command is skipped while mCameraService is null. Once the service connects, the
 * activity reads the current fusion state and starts two self-repeating image requests, one for
 * the stream and one for the overlay. A broadcast receiver turns each new IS2 file from the
 * instrument into a stored measurement group through a background task and then opens its details.
 * Remote mode is tracked in mRemoteOn, which changes the tap handling, the overlay source and the
 * cleanup done on pause.
 */
package com.syrirel.fluketools.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;

import com.syrirel.SmartView.camera.service.CameraAction;
import com.syrirel.SmartView.camera.service.CameraButton;
import com.syrirel.SmartView.camera.service.CameraService;
import com.syrirel.SmartView.camera.service.ServiceCallback;
import com.syrirel.SmartView.camera.service.ServiceError;
import com.syrirel.application.FlukeApplication;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.device.FlukeDevice;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.AlertDialogFragment;
import com.syrirel.deviceApp.fragments.ProgressDialogFragment;
import com.syrirel.deviceService.FlukeDeviceService;
import com.syrirel.fluketools.database.CompactMeasurementDetail;
import com.syrirel.fluketools.database.CompactMeasurementGroup;
import com.syrirel.fluketools.database.CompactMeasurementHeader;
import com.syrirel.fluketools.helper.DownloadHelper;
import com.syrirel.is2reader.domain.IS2File;
import com.syrirel.openaccess.IRImage;
import com.syrirel.ui.DownloadDialog;
import com.syrirel.upload.UploadFiles;
import com.syrirel.util.AnalyticsUtils;
import com.syrirel.util.Constants;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Activity used to control a connected thermal imager remotely. User can view video stream,
 * overlay image, toggle auto-focus, and trigger an image capture.
 */
public class ThermalImagerControlActivity extends BroadcastReceiverActivity {
    private static final String TAG = ThermalImagerControlActivity.class.getSimpleName();
    /**
     * Device fusion values 4 and 9 have no spinner entry, so spinner indices and device values are
     * shifted around them in setFusionMode and getFusionMode.
     */
    private static final int FUSION_MODE_IR_EDGE_SHARP = 4;
    private static final int FUSION_MODE_PIP_EDGE_SHARP = 9;
    // Fusion spinner selection index to represent Pip Max setting
    private static final int FUSION_SPINNER_INDEX_PIP_MAX = 8;

    /**
     * Request codes for the download activities started from the download dialog; onActivityResult
     * reads them back.
     */
    public static final int REQUEST_CODE_CHOOSE_IMAGES = 3;
    public static final int REQUEST_CODE_DOWNLOAD_ALL = 4;
    public static final int REQUEST_CODE_REMOTE_CONTROL = 5;

    /**
     * Result code reported when the instrument goes away; it is also the value compared against
     * results returned by the download activities.
     */
    public static final int RESULT_CODE_DEVICE_DISCONNECTED = 1;

    protected CameraService mCameraService;
    private View mMainOptions;
    private Button mRemoteButton;
    private View mRemote;
    private View mRemoteOptions;
    private ImageButton mRemoteExpandButton;
    private Spinner mFusionSpinner;
    private SeekBar mFusionSeekbar;
    private ImageView mOverlayImage;
    private ImageView mScreenView;
    private DownloadHelper mDownloadHelper;
    /**
     * Set only after the device confirms a setRemote call; it switches tap forwarding on and makes
     * the overlay loop request the full overlay instead of graphics only.
     */
    private boolean mRemoteOn = false;

    /**
     * Setting names passed to the camera service to choose which fusion setting is read or
     * written; PIP_MODE is used when the service supports changing the IR level.
     */
    private final String PIP_MODE = "pipMode";
    private final String FUSION_MODE = "fusionMode";

    /**
     * Forwards a tap on the overlay to the imager as a mouse press followed by a release, but only
     * on ACTION_DOWN, in remote mode and while the service is bound.
     */
    private View.OnTouchListener mOverlayListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && mRemoteOn && mCameraService != null) {
                // The tap position is taken as a fraction of the view size, so it does not depend
                // on how large the overlay is drawn on screen.
                final float xRatio = motionEvent.getX() / view.getWidth();
                final float yRatio = motionEvent.getY() / view.getHeight();
                // Fractions are scaled to a fixed 640 by 480 grid. For example, a tap at x = 300
                // on a view 600 pixels wide gives a ratio of 0.5, which becomes x = 320.
                final int xImage = (int)(xRatio * 640);
                final int yImage = (int)(yRatio * 480);

                // The release is sent only from the press's success callback, so it always follows
                // a press the device accepted. If the service was cleared in the meantime, no
                // release is sent.
                mCameraService.sendMouseAction(xImage, yImage, CameraAction.Press, new ServiceCallback<Object>() {
                    @Override
                    public void success(Object o) {
                        if (mCameraService != null) {
                            mCameraService.sendMouseAction(xImage, yImage, CameraAction.Release, null);
                        }
                    }

                    @Override
                    public void failure(ServiceError error) {
                    }
                });
            }
            // Returning false leaves the touch unconsumed, so the view's own touch handling still
            // runs.
            return false;
        }
    };

    /**
     * Wires up every control. The remote button stays disabled until the camera service connects,
     * and the fusion spinner starts with the default fusion list, which onServiceConnected may
     * replace.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView; asking for it afterwards
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_thermal_imager_control);
        mScreenView = findViewById(R.id.thermal_screen);
        mOverlayImage = findViewById(R.id.thermal_imager_overlay);
        mOverlayImage.setOnTouchListener(mOverlayListener);
        findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        final Button autoFocusButton = findViewById(R.id.thermal_auto_focus_button);
        autoFocusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                autoFocus();
            }
        });
        mMainOptions = findViewById(R.id.thermal_main_options);
        mRemoteButton = findViewById(R.id.thermal_show_remote_button);
        // The auto-focus button is passed along so that, once remote mode turns on, its enabled
        // state can follow the device's auto-focus setting.
        mRemoteButton.setOnClickListener(view -> toggleRemoteControl(autoFocusButton));
        mRemoteButton.setEnabled(false);

        mRemote = findViewById(R.id.thermal_remote);
        mRemoteOptions = findViewById(R.id.thermal_remote_options);
        mRemoteExpandButton = findViewById(R.id.thermal_remote_expand_button);
        mRemoteExpandButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleRemoteOptions();
            }
        });
        findViewById(R.id.thermal_remote_close_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleRemoteControl(autoFocusButton);
            }
        });
        final Button downloadButton = findViewById(R.id.thermal_download_button);
        downloadButton.setOnClickListener(view -> {
            // The count shown in the dialog includes only files whose extension is a standard
            // image extension, as worked out in getDownloadableFilesCount.
            final List<IS2File> downloadableImages = getFlukeApplication().getCurrentFiles();
            final int downloadableFileCount = getDownloadableFilesCount(downloadableImages);

            DownloadDialog dialog = new DownloadDialog(this, downloadableFileCount, new DownloadDialog.DownloadDialogListener() {
                @Override
                public void onDownloadAll() {
                    Intent intent = new Intent(ThermalImagerControlActivity.this, DownloaderActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_DOWNLOAD_ALL);
                }

                @Override
                public void onDownloadSome() {
                    Intent intent = new Intent(ThermalImagerControlActivity.this, ChooseDownloadableImagesActivity.class);
                    intent.putExtra("wifitool", false);
                    startActivityForResult(intent, REQUEST_CODE_CHOOSE_IMAGES);
                }

                @Override
                public void onCancel() {
                }
            });
        });
        findViewById(R.id.thermal_capture_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                capture();
            }
        });

        // The spinner adapter is filled from a resource array; positions in that array are the
        // indices that setFusionMode maps to device values.
        mFusionSpinner = findViewById(R.id.thermal_fusion_spinner);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.thermal_fusion_settings, R.layout.spinner_thermal_fusion_setting);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mFusionSpinner.setAdapter(adapter);
        mFusionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // A selection can arrive before the service is bound; it is then dropped and not
                // sent later.
                if (mCameraService == null) return;
                // The setting name is chosen the same way as in onServiceConnected, so the mode
                // read at connect time and the mode written here refer to the same setting.
                if (mCameraService.supportsChangeIRLevel()){
                    setFusionMode(i, PIP_MODE);
                } else {
                    setFusionMode(i, FUSION_MODE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        mFusionSeekbar = findViewById(R.id.thermal_fusion_seekbar);
        // With a maximum of 10, the bar has eleven steps that map to fusion levels from 0.0 to 1.0
        // in steps of 0.1.
        mFusionSeekbar.setMax(10);
        mFusionSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // Divides by 10.0 to get a double; for example, progress 7 sends 0.7. Integer
                // division here would send only 0 or 1.
                setFusionLevel(progress / 10.0);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        mDownloadHelper = new DownloadHelper(this);
        // The same receiver handles both new-file and disconnect broadcasts and tells them apart
        // by action in onReceive.
        addReceiverForRegistration(mThermalFileReceiver, FlukeDeviceService.ACTION_NEW_THERMAL_IMAGER_FILE);
        addReceiverForRegistration(mThermalFileReceiver, FlukeDeviceService.ACTION_WIFI_INSTRUMENT_DISCONNECTED);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Gives the download helper the current activity instance each time the activity comes
        // back to the foreground.
        mDownloadHelper.setActivity(this);
        // Binding here and unbinding in onPause means the stream and overlay requests run only
        // while the activity is in the foreground.
        connectCameraService();
    }

    @Override
    protected void onPause() {
        disconnectCameraService();
        super.onPause();
    }

    private void toggleRemoteControl(final Button autoFocusButton) {
        if (mCameraService == null) return;
        // The target state is taken from the remote panel's current visibility, so the same method
        // serves as both the open and the close action.
        final boolean show = mRemote.getVisibility() != View.VISIBLE;
        // Panels and mRemoteOn change only in the success callback. If the device refuses, the
        // screen stays as it was.
        mCameraService.setRemote(show, new ServiceCallback<Object>() {
            @Override
            public void success(Object o) {
                mMainOptions.setVisibility(show ? View.GONE : View.VISIBLE);
                mRemote.setVisibility(show ? View.VISIBLE : View.GONE);
                mRemoteOn = show;
                // Each time remote mode turns on, the device settings are fetched again so the
                // auto-focus button shows the device's current state.
                if(mRemoteOn) getAllSettings(autoFocusButton);
            }

            @Override
            public void failure(ServiceError error) {
            }
        });
    }

    private void getAllSettings(final Button autoFocusButton) {
        // Assumes mCameraService is non-null when called; the callback checks again because the
        // service may be cleared before the reply arrives.
        mCameraService.getAllSettings(new ServiceCallback<Boolean>() {
                @Override
                public void success(Boolean nuc) {
                    if(mCameraService == null) return;
                    autoFocusButton.setEnabled(mCameraService.isAutoFocusEnabled());
                }

                @Override
                public void failure(ServiceError error) {
                }
            });
    }

    /**
     * Toggles the extra remote options panel and flips the expand icon between plus and minus to
     * match.
     */
    private void toggleRemoteOptions() {
        final boolean show = mRemoteOptions.getVisibility() != View.VISIBLE;
        mRemoteOptions.setVisibility(show ? View.VISIBLE : View.GONE);
        mRemoteExpandButton.setImageResource(show ? R.drawable.thermal_remote_minus : R.drawable.thermal_remote_plus);
    }

    private void autoFocus() {
        if (mCameraService == null) return;
        // Auto-focus is triggered by pressing and releasing the camera's Laser button.
        mCameraService.sendPressAndRelease(CameraButton.Laser);
    }

    /**
     * Presses the imager's trigger, then asks the user whether to keep the shot. Cancel presses F3
     * and Save presses F1 on the imager.
     */
    private void capture() {
        if (mCameraService == null) return;
        mCameraService.sendPressAndRelease(CameraButton.Trigger, new ServiceCallback<Object>() {
            @Override
            public void success(Object o) {
                final AlertDialog dialog = new AlertDialog.Builder(ThermalImagerControlActivity.this)
                        .setMessage(R.string.thermal_remote_verify_save)
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                if (mCameraService != null) {
                                    mCameraService.sendPressAndRelease(CameraButton.F3);
                                }
                            }
                        })
                        .setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                if (mCameraService != null) {
                                    mCameraService.sendPressAndRelease(CameraButton.F1);
                                }
                            }
                        })
                        .create();
                // The trigger reply can arrive after the activity has started finishing. Showing a
                // dialog then would try to attach it to a window that is going away.
                if (!isFinishing()) {
                    dialog.show();
                }
            }

            @Override
            public void failure(ServiceError error) {
                Log.e(TAG, error.getMessage());
            }
        });
    }

    /**
     * Maps a spinner index to a device fusion value. Indices 4 to 7 become 5 to 8, skipping device
     * value 4, and index 8 becomes 10, skipping device value 9. For example, index 5 sends 6 and
     * index 8 sends 10. Lower indices are sent unchanged.
     */
    private void setFusionMode(int mode, String settingName) {
        int adjustedMode = mode;
        if (adjustedMode >= FUSION_MODE_IR_EDGE_SHARP && adjustedMode < FUSION_SPINNER_INDEX_PIP_MAX) {
            adjustedMode = mode + 1;
        } else if (adjustedMode == FUSION_SPINNER_INDEX_PIP_MAX) {
            // PIP Max skips the hidden PIP Edge Sharpening setting value.
            adjustedMode = mode + 2;
        }

        // The mapped value is sent with the chosen setting name; success and failure are only
        // logged.
        if (mCameraService != null) {
            mCameraService.setFusionSetting(adjustedMode, new ServiceCallback<Object>() {
                @Override
                public void success(Object o) {
                    Log.d(TAG, "Send Fusion Setting Success");
                }

                @Override
                public void failure(ServiceError error) {
                    Log.d(TAG, "Send Fusion Setting Failure");
                }
            }, settingName);
        }
    }

    /**
     * Sends the fraction computed from the seek bar; the result is only logged.
     */
    private void setFusionLevel(final double progress) {
        if (mCameraService != null) {
            mCameraService.setFusionLevel(progress, new ServiceCallback<Object>() {
                @Override
                public void success(Object o) {
                    Log.d(TAG, "Send Fusion Level " + progress + " Setting Success");
                }

                @Override
                public void failure(ServiceError error) {
                    Log.d(TAG, "Send Fusion Level " + progress + " Setting Failure");
                }
            });
        }
    }

    /**
     * On connect, the service instance is kept, and the fusion controls are set for what the
     * device supports. If remote mode was on before a pause, it is turned back on, and then both
     * image loops start.
     */
    private ServiceConnection mCameraServiceConnection = new ServiceConnection() {

        public void onServiceConnected(ComponentName className, IBinder service) {
            CameraService.CameraServiceBinder binder = (CameraService.CameraServiceBinder)service;
            mCameraService = binder.getService();
            // Remote control becomes available only once a service instance exists to send
            // commands to.
            mRemoteButton.setEnabled(true);
            // Devices that support changing the IR level get a different spinner list, read the
            // PIP_MODE setting and show the fusion level slider. Other devices keep the default
            // list and read FUSION_MODE.
            if (mCameraService.supportsChangeIRLevel()) {
                ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(ThermalImagerControlActivity.this,
                        R.array.orion_thermal_fusion_settings, R.layout.spinner_thermal_fusion_setting);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                mFusionSpinner.setAdapter(adapter);
                getFusionMode(PIP_MODE);
                findViewById(R.id.thermal_fusion_level_layout).setVisibility(View.VISIBLE);
                getFusionLevel();
            } else {
                getFusionMode(FUSION_MODE);
            }

            // mRemoteOn survives a pause, so remote mode is requested again without a callback;
            // the panels were left as they were.
            if (mRemoteOn) {
                mCameraService.setRemote(true, null);
            }
            // Both image loops start here and keep running as long as each request succeeds and
            // the service stays bound.
            getNextStreamImage();
            getOverlayImage();
        }

        public void onServiceDisconnected(ComponentName component) {
            Log.d(TAG, "Camera Service Disconnected");
            mCameraService = null;
        }
    };

    private void connectCameraService() {
        bindService(new Intent(this, CameraService.class), mCameraServiceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Leaves remote mode on the device before unbinding, then clears the service reference.
     */
    private void disconnectCameraService() {
        if (mCameraService != null) {
            if (mRemoteOn) {
                mCameraService.setRemote(false, new ServiceCallback<Object>() {
                    @Override
                    public void success(Object o) {
                        mMainOptions.setVisibility(View.VISIBLE);
                        mRemote.setVisibility(View.GONE);
                    }

                    @Override
                    public void failure(ServiceError error) {
                        Log.e(TAG, error.toString());
                    }
                });
            }
        }

        // unbindService does not call onServiceDisconnected; that callback runs only when the
        // service connection is lost unexpectedly.
        unbindService(mCameraServiceConnection);

        // Calling the callback directly nulls mCameraService, so the image loops and any pending
        // callbacks that check it stop sending requests.
        mCameraServiceConnection.onServiceDisconnected(null);
    }

    /**
     * Reads the device fusion value and maps it back to a spinner index, the reverse of
     * setFusionMode. Values 5 to 8 become 4 to 7, values above 9 lose 2 (10 becomes 8), and all
     * other values are used as they are.
     */
    private void getFusionMode(final String settingName) {
        mCameraService.getFusionSetting(new ServiceCallback<Integer>() {
            @Override
            public void success(Integer fusionSetting) {
                Log.d(TAG, "Fusion Setting: " + fusionSetting.toString());
                if (fusionSetting > FUSION_MODE_IR_EDGE_SHARP && fusionSetting < FUSION_MODE_PIP_EDGE_SHARP) {
                    // Shift spinner by 1 for param values after the hidden "IR Edge Sharpening" value
                    mFusionSpinner.setSelection(fusionSetting - 1);
                } else if (fusionSetting > FUSION_MODE_PIP_EDGE_SHARP) {
                    // Shift spinner by 2 for param values greater than "PIP Edge Sharpening" value when hidden from user
                    mFusionSpinner.setSelection(fusionSetting - 2);
                } else {
                    // This branch covers values up to 4, plus 9.
                    mFusionSpinner.setSelection(fusionSetting);
                }
            }

            @Override
            public void failure(ServiceError error) {
                Log.d(TAG, "Fusion Setting Failure");
            }
        }, settingName);
    }

    /**
     * Reads the device fusion level and puts it on the seek bar.
     */
    private void getFusionLevel() {
        mCameraService.getFusionLevel(new ServiceCallback<Double>() {
            @Override
            public void success(Double fusionLevel) {
                // Multiplies by 10 and truncates to match the seek bar scale; for example, 0.7
                // gives progress 7, and 0.75 also gives 7.
                mFusionSeekbar.setProgress((int)(fusionLevel * 10));
            }

            @Override
            public void failure(ServiceError error) {
                Log.d(TAG, "Fusion Level Failure");
            }
        });
    }

    /**
     * Asks for one display frame and, when it arrives, shows it and asks for the next. This forms
     * a continuous stream that stops on the first failure or once the service reference is null.
     */
    private void getNextStreamImage() {
        if (mCameraService == null) return;
        mCameraService.getDisplayImage(new ServiceCallback<Bitmap>() {
            @Override
            public void success(Bitmap bitmap) {
                mScreenView.setImageBitmap(bitmap);
                getNextStreamImage();
            }

            @Override
            public void failure(ServiceError error) {
                // A failed frame ends the stream loop; it starts again only on the next service
                // connection.
                Log.e(TAG, error.getMessage());
            }
        });
    }


    /**
     * Repeats like the stream loop, but chooses the overlay source again on every frame, so
     * toggling remote mode switches sources without restarting the loop.
     */
    private void getOverlayImage() {
        if (mCameraService == null) return;
        Log.d(TAG, "Loading overlay image");
        // In remote mode, the full overlay image is fetched; otherwise, only its graphics are.
        if (mRemoteOn) {
            getOverlayImageAll();
        } else {
            getOverlayImageGraphics();
        }
    }

    /**
     * One full overlay fetch; on success, it draws the image and goes back to getOverlayImage for
     * the next one.
     */
    private void getOverlayImageAll() {
        mCameraService.getOverlayImage(new ServiceCallback<Bitmap>() {
            @Override
            public void success(Bitmap bitmap) {
                mOverlayImage.setImageBitmap(bitmap);
                getOverlayImage();
            }

            @Override
            public void failure(ServiceError error) {
                Log.e(TAG, error.getMessage());
            }
        });
    }

    /**
     * One overlay fetch with graphics only; on success, it draws the image and continues the loop
     * in the same way.
     */
    private void getOverlayImageGraphics() {
        mCameraService.getOverlayImageGraphics(new ServiceCallback<Bitmap>() {
            @Override
            public void success(Bitmap bitmap) {
                mOverlayImage.setImageBitmap(bitmap);
                getOverlayImage();
            }

            @Override
            public void failure(ServiceError error) {
                Log.e(TAG, error.getMessage());
            }
        });
    }
    /**
     * Counts files whose extension, taken from the upper-cased full path, appears in
     * Constants.STANDARD_IMAGE_EXTENSIONS. A null list gives 0. For example, a path ending in
     * ".is2" yields the extension "IS2".
     */
    private int getDownloadableFilesCount(List<IS2File> files) {
        int length = 0;
        if(null != files) {
            for (int i = 0; i < files.size(); i++) {
                String extension = FilenameUtils.getExtension(files.get(i).getFullPath().toUpperCase());
                if (Constants.STANDARD_IMAGE_EXTENSIONS.contains(extension)) {
                    length++;
                }
            }
        }
        return length;
    }

    /**
     * A new file from the instrument is stored only if its name ends in IS2, checked without
     * regard to case; any other file type shows an error dialog. A Wi-Fi disconnect ends this
     * screen.
     */
    private BroadcastReceiver mThermalFileReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            // We get the action that matches the filter
            if (intent.getAction().equalsIgnoreCase(FlukeDeviceService.ACTION_NEW_THERMAL_IMAGER_FILE)) {
                final IS2File thermalFile = intent.getParcelableExtra(FlukeDeviceService.EXTRA_THERMAL_IMAGER_FILE);
                if (thermalFile.getFilename().toUpperCase().endsWith("IS2")) {
                    FlukeApplication.getAnalyticsManager().timeEvent("Save Measurement");
                    // The low-level save runs on the receiver's thread before the background task
                    // starts.
                    new IRImage(new File(thermalFile.getLocalFileName())).saveLowLevel();

                    // Start an async upload to prompt a sync with the API
                    new UploadMeasurementAsyncTask(thermalFile, ThermalImagerControlActivity.this).execute();
                } else {
                    // Non-IS2 files are not stored; the user is only told that the IS2 format is
                    // required.
                    DialogFragment dialogFragment = new AlertDialogFragment(R.string.thermal_image_format, getString(R.string.thermal_image_is2_only));
                    dialogFragment.show(ThermalImagerControlActivity.this.getSupportFragmentManager(), "error_dialog");
                }
            } else if (intent.getAction().equalsIgnoreCase(FlukeDeviceService.ACTION_WIFI_INSTRUMENT_DISCONNECTED)) {
                // The instrument dropped, so the activity reports the disconnect result and
                // closes.
                moveToDiscoveryFragment();
            }
        }
    };

    /**
     * Stores the disconnect result through the application's setActivityResult, tagged with
     * REQUEST_CODE_REMOTE_CONTROL, and then finishes.
     */
    private void moveToDiscoveryFragment() {
        Intent intent = new Intent();
        FlukeApplication app = (FlukeApplication) getApplication();
        app.setActivityResult(intent, RESULT_CODE_DEVICE_DISCONNECTED,
                REQUEST_CODE_REMOTE_CONTROL);
        finish();
    }

    /**
     * A successful download-all closes this screen. A disconnect reported by either download
     * activity takes the disconnect path. A result equal to REQUEST_CODE_CHOOSE_IMAGES is passed
     * up as this activity's own result before it closes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_DOWNLOAD_ALL && resultCode == Activity.RESULT_OK) {
            // Download request has finished downloading so notify calling activity.
            finish();
        } else if ((requestCode == REQUEST_CODE_CHOOSE_IMAGES || requestCode == REQUEST_CODE_DOWNLOAD_ALL) &&
                resultCode == RESULT_CODE_DEVICE_DISCONNECTED) {
            // The instrument is no longer available.
            moveToDiscoveryFragment();
        } else if ((requestCode == REQUEST_CODE_CHOOSE_IMAGES || requestCode == REQUEST_CODE_DOWNLOAD_ALL) &&
                resultCode == REQUEST_CODE_CHOOSE_IMAGES) {
            // Passes the same code on to the activity that opened this one.
            setResult(REQUEST_CODE_CHOOSE_IMAGES);
            finish();
        }
    }

    /**
     * Sends the "Save Measurement" analytics event, built from the group and any exception, and
     * increments the saved-measurement counter. Nothing is sent when no group was created.
     */
    private void sendMeasSaveEvent(CompactMeasurementGroup measGroup, Exception exception) {
        if (measGroup != null) {
            FlukeApplication.getAnalyticsManager().trackData("Save Measurement",
                    AnalyticsUtils.buildSaveMeasurementProperties(measGroup,
                            exception,
                            AnalyticsUtils.buildBaseMeasProp(false,
                                    false,
                                    false,
                                    false)));
            FlukeApplication.getAnalyticsManager().incrementProperty("# of Saved Measurements");
        }
    }

    /**
     * Creates and stores a measurement for a thermal image file received from the instrument,
     * then opens its measurement details.
     */
    private static class UploadMeasurementAsyncTask extends AsyncTask<Void, Void, Exception> {

        /**
         * The IS2 file received from the instrument that this task turns into a measurement.
         */
        private IS2File mFile;
        /**
         * A weak reference, so a running task does not keep a closed activity in memory. Each
         * stage checks for null before using it.
         */
        private WeakReference mWeakReference;
        /**
         * The application is held directly, so the background work can reach it without going
         * through the activity.
         */
        private FlukeApplication mApp;
        /**
         * Set only when the group is built in the background. onPostExecute reads it for analytics
         * and for the details screen.
         */
        private CompactMeasurementGroup mMeasurementGroup;
        /**
         * A wait dialog created in the constructor, shown before the work and dismissed
         * afterwards.
         */
        private DialogFragment mWaitDialog;

        /**
         * The activity is taken as a parameter so the application and the dialog can be set up
         * before the task runs.
         */
        private UploadMeasurementAsyncTask(IS2File file, ThermalImagerControlActivity context) {
            this.mFile = file;
            this.mWeakReference = new WeakReference(context);
            this.mApp = (FlukeApplication) context.getApplication();
            this.mWaitDialog = new ProgressDialogFragment(context, R.string.uploading_data);
        }

        @Override
        protected void onPreExecute() {
            final ThermalImagerControlActivity activity =
                    (ThermalImagerControlActivity) mWeakReference.get();
            if (activity != null) {
                mWaitDialog.show(activity.getSupportFragmentManager(), "wait_dialog");
            }
        }

        @Override
        protected Exception doInBackground(Void... params) {
            final ThermalImagerControlActivity activity =
                    (ThermalImagerControlActivity) mWeakReference.get();
            // If the activity is gone, finishing or destroyed, nothing is stored and null is
            // returned, which looks like success to onPostExecute.
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                try {
                    List<CompactMeasurementHeader> measHeaderList = new ArrayList<>();

                    CompactMeasurementDetail detail = new CompactMeasurementDetail(mApp, mFile);
                    // The object returned by getAndSetCPTemp replaces the detail and is cast back
                    // to CompactMeasurementDetail.
                    detail = (CompactMeasurementDetail) CompactMeasurementHeader.getAndSetCPTemp(detail, mFile);
                    String captureMode = FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE.MEASUREMENT_HEADER_CAPTURE_STANDARD.getUUID();
                    CompactMeasurementHeader measHeader = new CompactMeasurementHeader(mApp, detail, null, captureMode,
                            "C70027DE-BC55-11E2-9678-15B654818C3B", "25F1A2F0-B98F-11E2-9678-15B654818C3B");
                    measHeader.measFileName = mFile.getFilename();
                    measHeader.deviceType = "Thermal Imager";

                    // Model name is the part before the "-" of the connection serial number string.
                    measHeader.modelName = activity.mCameraService != null ? StringUtils.substringBefore(activity.mCameraService.getLastConnectionSerialNumber(), "-") : null;
                    // The group holds exactly one header, the one for this file.
                    measHeaderList.add(measHeader);

                    // The imager data is uploaded before the group is written. An exception here
                    // skips the database write and is returned to onPostExecute.
                    detail.uploadImagerData(mApp, mFile, null, UploadFiles.ACTION_UPLOAD_ERROR);

                    mMeasurementGroup = new CompactMeasurementGroup(measHeaderList);
                    mMeasurementGroup.organizationId = mApp.getFirstOrganizationId();
                    Context appCtx  =  mApp.getApplicationContext();
                    FlukeDatabaseHelper dbHelper = FlukeDatabaseHelper.getInstance(appCtx);
                    // The database comes from the shared helper instance, opened with the
                    // application context.
                    SQLiteDatabase db = dbHelper.openDatabase();

                    // writes measurement group to db
                    mMeasurementGroup.create(db);
                    // A sync is requested only after the group has been written.
                    mApp.requestSync();
                } catch (Exception e) {
                    Log.e(TAG, "threw an exception attempting to upload the capture data", e);
                    // The exception is returned instead of thrown, so onPostExecute on the main
                    // thread can show it to the user.
                    return e;
                }
            }
            return null;
        }

        /**
         * Runs on the main thread. Dialogs, analytics and navigation happen only while the
         * activity still exists and is not finishing.
         */
        @Override
        protected void onPostExecute(Exception e) {
            final ThermalImagerControlActivity activity =
                    (ThermalImagerControlActivity) mWeakReference.get();
            if (activity != null && !activity.isFinishing() && mWaitDialog != null) {
                mWaitDialog.dismiss();

                // The analytics event is sent on both success and failure; the exception is
                // included in its properties.
                activity.sendMeasSaveEvent(mMeasurementGroup, e);

                // On failure, the exception message is shown in an error dialog and no navigation
                // takes place.
                if(e != null) {
                    DialogFragment dialogFragment = new AlertDialogFragment(R.string.data_upload_error,
                            e.getMessage());

                    Log.d(TAG, "In onPostExecute, error: " + e.getMessage());
                    dialogFragment.show(activity.getSupportFragmentManager(), "error_dialog");
                } else {
                    // The download helper's progress dialog is closed before the details screen
                    // opens.
                    activity.mDownloadHelper.dismissProgressDialog();
                    Intent intent = new Intent(activity, MeasurementDetailActivity.class);
                    // The details screen receives a map from the new group's id to its header
                    // count, plus a Capture flag.
                    HashMap groupIdList = new HashMap<>();
                    groupIdList.put(mMeasurementGroup.measGroupId, mMeasurementGroup.measurementHeaderCount);
                    intent.putExtra("groupIdList", groupIdList);
                    intent.putExtra("Capture", true);
                    // FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing details activity to the
                    // front instead of starting another one.
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    activity.startActivity(intent);
                }
            }
        }
    }
}
