/*
 * Runs the home screen: a native ad slot, a start button, a my-photo button and a grid-size
 * picker. Start goes through the application's showAdThenStart to GridViewActivity. My photo
 * checks read-storage permission, asks for it when needed, then opens the gallery.
 * onActivityResult decodes the chosen image into the static selectedBitmap and goes, again through
 * showAdThenStart, to MyPicturePuzzle. The size picker writes the tapped row index to the static
 * selectedLevel. None of the intents carry extras; the picture and level stay in static fields.
 */
package com.brarovio.photo.puzzle;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;

public class HomeScreen extends Activity {
    Button startButton;
    Button myPhotoButton;
    Button levelButton;
    NativeAd nativeAd;
    /**
     * Request codes matched by the result callbacks; onActivityResult handles only
     * cameraPhotoRequestCode and galleryRequestCode.
     */
    int cameraRequestCode = 555;
    int cameraPhotoRequestCode = 111;
    int galleryRequestCode = 222;
    /**
     * Set in onActivityResult from the decoded photo; static, so it stays reachable by class name
     * after this activity starts another.
     */
    public static Bitmap selectedBitmap;
    File file;
    /**
     * Index of the tapped grid-size row: 0 means 3X3, up to 6 for 9X9. It defaults to 0, so 3X3
     * holds if no size is picked.
     */
    public static int selectedLevel = 0;

    int permissionRequestCode = 125;


    /**
     * Shown when the permission was denied and the system will no longer prompt, which leaves the
     * app settings page as the way to grant it.
     */
    private void showPermissionDialog() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle("Need Permissions");
        builder.setMessage("This app needs permission to Select Photo For Puzzle. You can grant this in app settings.");
        builder.setPositiveButton("GOTO SETTINGS", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                openAppSettings();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    /**
     * Opens this app's details page in system settings by package URI. Request code 101 matches no
     * branch in onActivityResult, so returning from settings changes nothing here.
     */
    private void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 101);
    }


    /**
     * If the user has denied before, an explanation dialog comes first and its OK button sends the
     * request; otherwise the request goes out at once. Either way the answer arrives in
     * onRequestPermissionsResult under permissionRequestCode.
     */
    private void requestStoragePermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {

            new androidx.appcompat.app.AlertDialog.Builder(this).setTitle("Permission needed").setMessage("This permission is needed to To select Photo For Puzzle.").setPositiveButton("ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ActivityCompat.requestPermissions(HomeScreen.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, permissionRequestCode);
                }
            }).setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).create().show();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, permissionRequestCode);
        }
    }


    /**
     * The content URI of the picked image comes back in onActivityResult under galleryRequestCode.
     */
    void openGallery() {
        Intent picPick = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(picPick, galleryRequestCode);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // A cancelled pick or capture returns another result code and is ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == cameraPhotoRequestCode) {


                // Scans the top of external storage for a file named temp.jpg; if none is found,
                // file still points to the storage directory itself.
                file = new File(Environment.getExternalStorageDirectory()
                        .toString());
                for (File temp : file.listFiles()) {
                    if (temp.getName().equals("temp.jpg")) {
                        file = temp;
                        break;
                    }
                }
                try {

                    // Any exception inside this try is only logged and skips the move to
                    // MyPicturePuzzle.
                    selectedBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                    ((ApplicationClass) getApplication()).showAdThenStart(HomeScreen.this, new Intent(getApplicationContext(), MyPicturePuzzle.class), true);


                } catch (Exception e) {

                    e.printStackTrace();

                }
            } else if (requestCode == galleryRequestCode) {

                Uri selectedImage = intent.getData();
                try {
                    // FileUtils turns the content URI into a File so it can be decoded by path. A
                    // failure here goes to the catch below, and no puzzle starts.
                    file = FileUtils.getFile(HomeScreen.this, selectedImage);
                    selectedBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                    ((ApplicationClass) getApplication()).showAdThenStart(this, new Intent(getApplicationContext(), MyPicturePuzzle.class), true);
                } catch (Exception e) {

                    e.printStackTrace();
                }

            }
        }


    }

    /**
     * Asks before leaving. Yes sends the user to the launcher home screen and then kills this
     * process, so nothing later in the app runs.
     */
    public void onBackPressed() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage("Do You Want to Exit  ?");

        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        Intent i = new Intent(Intent.ACTION_MAIN);
                        i.addCategory(Intent.CATEGORY_HOME);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                });

        alertDialogBuilder.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        alertDialogBuilder.create().show();
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.home);
        final LinearLayout adContainer = findViewById(R.id.adContainer);
        // The native ad goes first and is rendered into the container once loaded. On error the
        // container is cleared and an AdMob banner takes its place, with unit id and size set
        // before loadAd.
        nativeAd = new NativeAd(this, getString(R.string.fb_native_ad));
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                if (adContainer != null) {
                    adContainer.addView(NativeAdView.render(HomeScreen.this, nativeAd));
                }
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError error) {
                AdView ad_admob = new AdView(HomeScreen.this);
                ad_admob.setAdUnitId(getString(R.string.banner_id));
                try {
                    if (adContainer != null) {
                        adContainer.removeAllViews();
                        adContainer.addView(ad_admob);
                    }
                } catch (Exception e) {
                }
                ad_admob.setAdSize(AdSize.BANNER);
                ad_admob.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onMediaDownloaded(Ad ad) {

            }
        });
        nativeAd.loadAd();
        startButton = (Button) findViewById(R.id.start);
        myPhotoButton = (Button) findViewById(R.id.my_photo);
        levelButton = (Button) findViewById(R.id.level);


        // Start goes through the shared interstitial helper, which opens GridViewActivity at once
        // if no ad is loaded, or after the ad closes.
        startButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ((ApplicationClass) getApplication()).showAdThenStart(HomeScreen.this, new Intent(getApplicationContext(), GridViewActivity.class), true);
            }
        });
        myPhotoButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Without the read permission the request flow runs, and the gallery opens later
                // from onRequestPermissionsResult; with it, the gallery opens now.
                if (ContextCompat.checkSelfPermission(HomeScreen.this,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    requestStoragePermission();
                } else {
                    openGallery();
                }

            }
        });

        levelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                final Dialog dialog = new Dialog(HomeScreen.this);
                dialog.setTitle("Grid Size");
                View dialogView = getLayoutInflater().inflate(R.layout.level_layout, null);
                ListView lv = (ListView) dialogView.findViewById(R.id.level_list);
                // Row order gives the level: position 0 is 3X3, each later row adds one to the
                // side, and position 6 is 9X9.
                String[] strArray = {"3X3 గడులు", "4X4 గడులు", "5X5 గడులు", "6X6 గడులు", "7X7 గడులు", "8X8 గడులు", "9X9 గడులు"};
                lv.setAdapter(new ArrayAdapter<String>(getApplicationContext(), R.layout.list_item, strArray));
                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View itemView,
                            int position, long id) {
                        itemView.startAnimation(new AlphaAnimation(1f, 0.2f));
                        // The raw row index is stored, not the grid side; the row order above
                        // gives the mapping.
                        selectedLevel = position;
                        dialog.cancel();

                    }
                });

                dialog.setContentView(dialogView);
                dialog.show();

            }

        });
    }

    @Override
    public void onRequestPermissionsResult( int requestCode, String[] permissions, int[] grantResults) {
        // Rechecks the permission itself instead of reading grantResults. A denial with no
        // rationale to show means the system will no longer prompt, so the settings dialog is
        // offered; otherwise a short toast explains why the permission is needed.
        if (requestCode == permissionRequestCode
                ) {
            //If permission is granted
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                openGallery();

            } else {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(HomeScreen.this,
                        Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    showPermissionDialog();
                } else
                    Toast.makeText(HomeScreen.this, "Permission needed to Select Image For Puzzle", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
