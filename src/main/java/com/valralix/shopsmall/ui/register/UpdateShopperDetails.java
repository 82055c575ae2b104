/*
 * Edits the signed-in user's profile. The form is filled from values kept in Shared, and the user
 * may change gender, date of birth and photo before submitting; the profile is then sent as JSON
 * from a background AsyncTask. onClick checks the required fields and the connection, then
 * UpdateShopperDetailsService builds the body with getRegArr when loginrolename is Student, or
 * getRegJSON otherwise, and posts it with its own makeServiceCall, which adds the stored token.
 * The str* fields are the shared state: the builders fill them on the worker thread, and
 * onPostExecute copies them back into Shared when the server answers 200 or 201 with exactly true,
 * then closes the screen. Error bodies become a dialog.
 */
package com.valralix.shopsmall.ui.register;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valralix.shopsmall.R;
import com.valralix.shopsmall.coustomui.CircleImageView;
import com.valralix.shopsmall.helper.JSON;
import com.valralix.shopsmall.helper.RealPathUtil;
import com.valralix.shopsmall.helper.Shared;
import com.valralix.shopsmall.helper.ValralixFunctions;
import com.valralix.shopsmall.ui.login.login;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick handles every tap registered with setOnClickListener(this) and tells the views apart
 * by identity (==), so each view given this listener needs its own branch there.
 */
public class UpdateShopperDetails extends AppCompatActivity implements View.OnClickListener {
    ArrayList<Map<String, String>> SchoolDetailarr;
    /**
     * Copied into strsname by both body builders.
     */
    String strdefaultschoolid = "";
    List<String> SchoolNameList;
    LinearLayout llschooldetail;
    /**
     * Status of the last activity-level makeServiceCall; reset to 0 at its start, so 0 means no
     * status was read. The task class has its own responseCode that hides this one inside it.
     */
    int responseCode;
    /**
     * Body or replacement message produced by the activity-level makeServiceCall, which also
     * returns it.
     */
    private String response = null;
    ImageView img_back;
    /**
     * Static so the static DatePickerDOB fragment can write the chosen date into txtdob without a
     * reference to the activity; each onCreate rebinds them to the new layout's views.
     */
    static TextView txtsname, txtdob, txtstudentclass, txtsection, txtGender;
    /**
     * Rows of server code and label. genderIndex picks a row, the label is shown in txtGender and
     * the code goes into the Gender field, e.g. index 1 shows Female and sends F.
     */
    String[][] genderArray = {{"M", "Male"}, {"F", "Female"}};
    EditText txtuname, txtpassword, txtrpassword, txtemail, txtfname, txtlname, txtaddress, txtpersonaldetail, txtcity, txtstate, txtphone, txtzipcode, txtstudentname, txtstudentid;
    public int flag = 0;
    TextView txt_header;
    CircleImageView imgprofile;
    /**
     * -1 means nothing chosen. genderIndex is set from the stored Gender or by selectGender, and
     * while it is -1 both body builders send M.
     */
    public int classIndex = -1, schoolIndex = -1, sectionIndex = -1, genderIndex = -1, schoolnameindex = -1, classnameindex = -1, sectionnameindex = -1;
    ArrayList<Map<String, String>> ClassDetailarr;
    ArrayList<Map<String, String>> Sectionarr;
    List<String> ClassNameList;
    List<String> SectionNameList;
    AppCompatTextView tv_logo_name;
    /**
     * As a whole-string match: six to ten characters of any kind, with at least one digit and at
     * least one ASCII letter; abc123 matches, while abcdef and abc12345678 do not.
     */
    String passwordexp = "^(?=.*\\d)(?=.*[a-zA-Z]).{6,10}$";
    String emailPattern = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+";
    /**
     * takebitmap is the camera thumbnail; bitmap is the image that is previewed and encoded into
     * strprofile.
     */
    private Bitmap bitmap, takebitmap;
    private InputStream inputStreamImg;
    private ImageView imageview;
    private Button btnSelectImage;
    //upload photo
    private final int PICK_IMAGE_CAMERA = 1, PICK_IMAGE_GALLERY = 2;
    /**
     * File whose name becomes strfilename, sent as PhotoName; for a copy written by SaveBitmap the
     * name is always uploadphoto.png.
     */
    private File destination = null;
    /**
     * Path of the last chosen or saved image; null until a photo is picked, and onPostExecute
     * tests it on the club path.
     */
    private String imgPath = null;
    AppCompatButton btnsubmit;
    ImageView imgviewpsw, imgviewcpsw;
    /**
     * strprofile is the Base64 PNG sent as Photo. It starts as the stored photo from Shared, so an
     * unchanged photo is sent again, and an empty value means there is no photo yet.
     */
    String strprofile = "", struser = "", strpassword = "", strrpassword = "", stremail = "", strfname = "", strlname = ""
            , strAddress = "", strPersonalDetails = "", strcity = "", strstate = "", strcountry = "", strgender = "", strzipcode = "";
    String strDOB = "", strsname = "", strstudentname = "", strstudentid = "", strstudentclass = "", strsection = "";
    /**
     * Set only in onActivityResult, so resending the stored photo without picking a new one sends
     * an empty PhotoName.
     */
    String strfilename = "";
    /**
     * Written by doInBackground and read by onPostExecute; AsyncTask makes the worker's writes
     * visible to onPostExecute on the main thread.
     */
    String responseUpdateShopperDetails = "";
    /**
     * Method selectors for the activity-level makeServiceCall; the task class declares its own
     * copies with the same values.
     */
    int GET = 1, POST = 2, DELETE = 3;

    @Override
    protected void onResume() {
        super.onResume();
        // Shared.activity is the context used for the spinner and the internet check, so it is set
        // again whenever this screen returns to the front, for example after the camera or gallery
        // closes.
        Shared.activity = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.editprofile);
        Shared.activity = this;
        // pd is only dismissed by the Volley listeners; the task shows its own spinner.
        pd = new ProgressDialog(this);
        pd.setMessage("Wait...");
        // getImageViews has to run first because intiview registers the click listener on img_back
        // again and needs that view already found.
        getImageViews();
        intiview();
    }

    public void getImageViews() {
        img_back = findViewById(R.id.img_more_back);
        img_back.setOnClickListener(this);
    }

    /**
     * Binds every form view, fills it from Shared, and registers this activity as the click
     * listener for the taps onClick handles.
     */
    private void intiview() {
        tv_logo_name = findViewById(R.id.tv_logo_name);
        // Club users see the logo name; the same loginusertype check chooses the finishing path in
        // onPostExecute.
        if (Shared.loginusertype.trim().equalsIgnoreCase("club")) {
            tv_logo_name.setVisibility(View.VISIBLE);
        } else {
            tv_logo_name.setVisibility(View.GONE);
        }
        txt_header = findViewById(R.id.tv_header);
        txt_header.setText(R.string.updateprofile);
        txtuname = findViewById(R.id.txtuname);
        txtpassword = findViewById(R.id.txtpassword);
        txtrpassword = findViewById(R.id.txtrpassword);
        txtemail = findViewById(R.id.txtemail);
        String strMmail = Shared.getString("EmailAddress");
        // Stored addresses may carry Shared.AppPreFix; every occurrence is removed for display,
        // and the edited text is what gets sent and later stored back as EmailAddress.
        if (strMmail.contains(Shared.AppPreFix)) {
            strMmail = strMmail.replace(Shared.AppPreFix, "");
        }
        txtemail.setText(strMmail);
        txtfname = findViewById(R.id.txtfname);
        txtfname.setText(Shared.getString("FirstName"));
        txtlname = findViewById(R.id.txtlname);
        txtlname.setText(Shared.getString("LastName"));
        txtaddress = findViewById(R.id.txtaddress);

        // NA is the placeholder the body builders send for a blank address, and onPostExecute
        // stores it back, so it is shown as an empty field instead of as text.
        if (Shared.getString("HouseAddress").equals("NA") || Shared.getString("HouseAddress").equals("")) {
            txtaddress.setText("");
        } else {
            txtaddress.setText(Shared.getString("HouseAddress"));
        }

        txtpersonaldetail = findViewById(R.id.txtpersonaldetail);

        // Same NA mapping as for the address; the builders also send NA for blank personal
        // details.
        if (Shared.getString("PersonalDetails").equals("NA") || Shared.getString("PersonalDetails").equals("")) {
            txtpersonaldetail.setText("");
        } else {
            txtpersonaldetail.setText(Shared.getString("PersonalDetails"));
        }
        txtcity = findViewById(R.id.txtcity);

        // The builders send the city as typed, even when blank, but an NA kept in Shared is still
        // hidden here.
        if (Shared.getString("City").equals("NA") || Shared.getString("City").equals("")) {
            txtcity.setText("");
        } else {
            txtcity.setText(Shared.getString("City"));
        }

        txtstate = findViewById(R.id.txtstate);
        // Blank state is sent and stored as NA, so NA is shown as empty.
        if (Shared.getString("State").equals("NA") || Shared.getString("State").equals("")) {
            txtstate.setText("");
        } else {
            txtstate.setText(Shared.getString("State"));
        }

        txtphone = findViewById(R.id.txtcountry);
        // R.id.txtcountry holds the phone number: it is filled from Phone, validated as
        // the mobile number and sent as PhoneNumber.
        if (Shared.getString("Phone").equals("NA") || Shared.getString("Phone").equals("")) {
            txtphone.setText("");
        } else {
            txtphone.setText(Shared.getString("Phone"));
        }

        txtzipcode = findViewById(R.id.txtzipcode);
        // Blank zip code is sent and stored as NA, so NA is shown as empty.
        if (Shared.getString("Zipcode").equals("NA") || Shared.getString("Zipcode").equals("")) {
            txtzipcode.setText("");
        } else {
            txtzipcode.setText(Shared.getString("Zipcode"));
        }

        txtstudentname = findViewById(R.id.txtstudentname);
        txtstudentid = findViewById(R.id.txtstudentid);
        txtsection = findViewById(R.id.txtsection);
        txtGender = findViewById(R.id.txtGender);
        // Only M and F are recognised; any other stored value leaves the layout's text in place
        // and genderIndex at -1, which submits as M.
        if (Shared.getString("Gender").equals("M")) {
            txtGender.setText(genderArray[0][1]);
            genderIndex = 0;
        } else if (Shared.getString("Gender").equals("F")) {
            txtGender.setText(genderArray[1][1]);
            genderIndex = 1;
        } else {
            genderIndex = -1;
        }
        txtdob = findViewById(R.id.txtdob);
        // Dates are stored as yyyy-MM-dd'T'HH:mm:ss and shown as dd-MM-yyyy; the date picker
        // writes the same shown form, which the builders parse back.
        if (!Shared.getString("DateOfBirth").equals("")) {
            Date dtdob = Shared.stringToDate(Shared.getString("DateOfBirth"), "yyyy-MM-dd'T'HH:mm:ss");
            txtdob.setText(changedateformat("dd-MM-yyyy", dtdob));
        }
        txtsname = findViewById(R.id.txtsname);
        llschooldetail = findViewById(R.id.llschooldetail);
        txtstudentclass = findViewById(R.id.txtstudentclass);
        imgprofile = findViewById(R.id.imgprofile);

        // The stored photo is Base64 text; it is decoded only for the preview and kept unchanged
        // in strprofile.
        if (!Shared.strPhotoBytes.equals("")) {
            strprofile = Shared.strPhotoBytes;
            byte[] decodedString = Base64.decode(Shared.strPhotoBytes, Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            imgprofile.setImageBitmap(decodedByte);
        } else {
            imgprofile.setImageResource(R.drawable.profile);
        }

        btnsubmit = findViewById(R.id.btnsubmit);
        btnsubmit.setText("UPDATE");
        imgviewpsw = findViewById(R.id.imgviewpsw);
        // Tag 1 means the password is masked and 2 that it is shown; onClick flips the tag, the
        // mask and the icon together.
        imgviewpsw.setTag("1");
        imgviewcpsw = findViewById(R.id.imgviewcpsw);
        imgviewcpsw.setTag("1");
        imgviewpsw.setOnClickListener(this);
        imgviewcpsw.setOnClickListener(this);

        txtGender.setOnClickListener(this);
        txtdob.setOnClickListener(this);
        txtsname.setOnClickListener(this);
        txtstudentclass.setOnClickListener(this);
        txtsection.setOnClickListener(this);
        imgprofile.setOnClickListener(this);
        img_back.setOnClickListener(this);
        btnsubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == imgviewpsw) {
            if (imgviewpsw.getTag().toString().equals("1")) {
                // A null transformation shows the plain text; the setSelection call after the
                // branch puts the cursor back at the end of the text.
                txtpassword.setTransformationMethod(null);
                imgviewpsw.setTag("2");
                imgviewpsw.setBackgroundResource(R.drawable.hidepsw);
            } else {
                txtpassword.setTransformationMethod(new PasswordTransformationMethod());
                imgviewpsw.setTag("1");
                imgviewpsw.setBackgroundResource(R.drawable.viewpsw);
            }
            txtpassword.setSelection(txtpassword.length());
        } else if (v == imgviewcpsw) {
            if (imgviewcpsw.getTag().toString().equals("1")) {
                txtrpassword.setTransformationMethod(null);
                imgviewcpsw.setTag("2");
                imgviewcpsw.setBackgroundResource(R.drawable.hidepsw);
            } else {
                txtrpassword.setTransformationMethod(new PasswordTransformationMethod());
                imgviewcpsw.setTag("1");
                imgviewcpsw.setBackgroundResource(R.drawable.viewpsw);
            }
            txtrpassword.setSelection(txtrpassword.getText().length());
        } else if (v == imgprofile) {
            // An empty strprofile means no photo yet; both dialogs offer the same camera, gallery
            // and cancel choices.
            if (strprofile.equals("")) {
                selectImage();
            } else {
                selectImageWithDelete();
            }
        } else if (v == img_back) {
            finish();
        } else if (v == txtdob) {
            // DatePickerDOB is a framework DialogFragment, so it is shown through the framework
            // getFragmentManager rather than a support one.
            new DatePickerDOB().show(getFragmentManager(), "dob");
        } else if (v == txtGender) {
            selectGender();
        } else if (v == btnsubmit) {
            // Checks run in the order first name, last name, phone, email, each after trimming, so
            // spaces alone count as blank; only the first blank field is reported, and the task
            // starts only when all four are filled and a connection is available.
            if (txtfname.getText().toString().trim().equals("")) {
                Toast.makeText(this, "Enter First Name", Toast.LENGTH_LONG).show();
            } else if (txtlname.getText().toString().trim().equals("")) {
                Toast.makeText(this, "Enter Last Name", Toast.LENGTH_LONG).show();
            } else if (txtphone.getText().toString().trim().equals("")) {
                Toast.makeText(this, "Enter Mobile Number", Toast.LENGTH_LONG).show();
            } else if (txtemail.getText().toString().trim().equals("")) {
                Toast.makeText(this, "Enter email address", Toast.LENGTH_LONG).show();
            } else {
                // Shared.activity is this screen here, set in onCreate and onResume.
                if (ValralixFunctions.checkInternetConenction(Shared.activity)) {
                    getUpdateShopperDetailsService();
                } else {
                    ValralixFunctions.showmsg(this);
                }
            }
        }
    }

    private void selectGender() {
        // Options are built in genderArray's order, so the tapped item's index is also the row
        // index.
        final CharSequence[] options = {genderArray[0][1], genderArray[1][1]};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Gender");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                dialog.dismiss();
                genderIndex = item;
                txtGender.setText(genderArray[item][1]);
            }
        });
        builder.show();
    }

    /**
     * Same choices and handling as selectImage; offered when a photo is already set.
     */
    private void selectImageWithDelete() {
        final CharSequence[] options = {"Take Photo", "Choose From Gallery", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Option");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // Choices are matched by their label text, so a renamed option has to be renamed
                // in these comparisons too.
                if (options[item].equals("Take Photo")) {
                    dialog.dismiss();
                    // The camera needs its permission, which the user may have denied.
                    if (ContextCompat.checkSelfPermission(UpdateShopperDetails.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(getApplicationContext(), "Allow the camera to take a photo", Toast.LENGTH_LONG).show();
                    } else {
                        // The permission is only checked, not requested, so the toast is all the
                        // user sees without it. Without EXTRA_OUTPUT the camera app returns just a
                        // small thumbnail in the result extras under data, which onActivityResult
                        // reads.
                        Intent takePicture = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                        startActivityForResult(takePicture, PICK_IMAGE_CAMERA);
                    }

                } else if (options[item].equals("Choose From Gallery")) {
                    dialog.dismiss();
                    Intent pickPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(pickPhoto, PICK_IMAGE_GALLERY);

                } else if (options[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Offers camera, gallery or cancel; used while no photo is set.
     */
    private void selectImage() {
        final CharSequence[] options = {"Take Photo", "Choose From Gallery", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Option");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (options[item].equals("Take Photo")) {
                    dialog.dismiss();
                    // The camera needs its permission, which the user may have denied.
                    if (ContextCompat.checkSelfPermission(UpdateShopperDetails.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(getApplicationContext(), "Allow the camera to take a photo", Toast.LENGTH_LONG).show();
                    } else {
                        Intent takePicture = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                        startActivityForResult(takePicture, PICK_IMAGE_CAMERA);
                    }

                } else if (options[item].equals("Choose From Gallery")) {
                    dialog.dismiss();
                    Intent pickPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(pickPhoto, PICK_IMAGE_GALLERY);

                } else if (options[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        inputStreamImg = null;
        if (data != null) {
            if (requestCode == PICK_IMAGE_CAMERA && resultCode == RESULT_OK) {
                try {
                    // The thumbnail is widened to 512 pixels with its height kept in proportion,
                    // e.g. 160x120 gives ratio 0.75 and 512x384; that scaled copy is saved,
                    // previewed and encoded.
                    takebitmap = (Bitmap) data.getExtras().get("data");
                    double aspectRatio = takebitmap.getHeight() / (double) takebitmap.getWidth();
                    int targetWidth = 512;
                    int targetHeight = (int) (targetWidth * aspectRatio);
                    bitmap = Bitmap.createScaledBitmap(takebitmap, targetWidth, targetHeight, true);
                    // The saved file only supplies a name for PhotoName; the image itself travels
                    // as strprofile.
                    imgPath = SaveBitmap(bitmap);
                    destination = new File(imgPath);
                    strfilename = destination.getName();
                    imgprofile.setImageBitmap(bitmap);
                    setimgstring(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == PICK_IMAGE_GALLERY && resultCode == RESULT_OK) {
                Uri photoUri = data.getData();
                try {
                    // RealPathUtil turns the gallery Uri into a file path so the file can be
                    // decoded and its size read.
                    imgPath = RealPathUtil.getRealPath(this, photoUri);
                    File imgFile = new File(imgPath);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    bitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath(), options);
                    long file_size = imgFile.length();
                    Log.i("size=", "" + file_size);
                    // files over 1 MB are scaled down before saving
                    if ((file_size > 1048576)) {

                        // Scaling keeps the proportions at width 512, e.g. a 3000x4000 image gives
                        // 4000/3000 = 1.333 and 512x682 after truncation; imgPath then points to
                        // the saved copy, while bitmap, the decoded original, is what is previewed
                        // and encoded.
                        double aspectRatio = bitmap.getHeight() / (double) bitmap.getWidth();
                        int targetWidth = 512;
                        int targetHeight = (int) (targetWidth * aspectRatio);
                        Bitmap bitmapscale = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);

                        imgPath = SaveBitmap(bitmapscale);
                    }
                    destination = new File(imgPath.toString());
                    strfilename = destination.getName();
                    imgprofile.setImageBitmap(bitmap);
                    setimgstring(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Always writes uploadphoto.png in the external storage root, replacing the previous copy. PNG
     * is lossless, so the quality argument 90 has no effect, and the path is returned even if
     * writing failed.
     */
    private String SaveBitmap(Bitmap bitmapImage) {
        File myPath;
        File dir = Environment.getExternalStorageDirectory();
        myPath = new File(dir, "uploadphoto" + ".png");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(myPath);
            bitmapImage.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return myPath.getAbsolutePath();
    }

    /**
     * Requests a square crop of uri from an activity that handles com.android.camera.action.CROP,
     * using request code 111.
     */
    private void CropScreen(Uri uri) {
        Intent cropIntent = new Intent("com.android.camera.action.CROP");
        // indicate image type and Uri
        cropIntent.setDataAndType(uri, "image/*");
        // set crop properties
        cropIntent.putExtra("crop", "true");
        // indicate aspect of desired crop
        cropIntent.putExtra("aspectX", 1);
        cropIntent.putExtra("aspectY", 1);
        // indicate output X and Y
        cropIntent.putExtra("outputX", 400);
        cropIntent.putExtra("outputY", 400);
        // retrieve data on return
        cropIntent.putExtra("return-data", true);
        // start the activity
        startActivityForResult(cropIntent, 111);
    }

    /**
     * Encodes the bitmap as PNG and then Base64; NO_WRAP keeps it on one line for the JSON body,
     * and the DEFAULT decode in intiview reads it back.
     */
    private void setimgstring(Bitmap bitmap) {
        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bao);
        byte[] ba = bao.toByteArray();
        strprofile = Base64.encodeToString(ba, Base64.NO_WRAP);
    }

    /*--- Real Path from an Image URI ---*/
    public String getRealPathFromURI(Uri contentUri) {
        // Reads the DATA column of the first row returned for the Uri; managedQuery ties the
        // cursor to this activity's lifecycle.
        String[] filePath = {MediaStore.Images.Media.DATA};
        Cursor c = managedQuery(contentUri, filePath, null, null, null);
        int columnIndex = c.getColumnIndexOrThrow(filePath[0]);
        c.moveToFirst();
        return c.getString(columnIndex);
    }

    ProgressDialog pd;

    /**
     * Dismisses pd only for an HTTP 400 response that carries a body; other failures leave it as
     * it is.
     */
    private Response.ErrorListener createMyReqErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null && networkResponse.data != null) {
                    new String(networkResponse.data);
                    if (networkResponse.statusCode == 400) {
                        if (pd != null && pd.isShowing()) {
                            pd.dismiss();
                        }
                    }
                }
            }
        };
    }

    /**
     * Dismisses pd on any successful Volley response without reading the body.
     */
    private Response.Listener<String> createMyReqSuccessListener() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
            }
        };
    }

    /**
     * Sends one blocking request and returns its body, storing the status in the activity's
     * responseCode. Any exception leaves failed true, so the finally block swaps the exception
     * name for a generic message, e.g. an unknown host returns that message with responseCode
     * still 0.
     */
    public String makeServiceCall(String url, int method, List<NameValuePair> params, String jsonStr) {
        responseCode = 0;
        boolean failed = true;
        try {

            DefaultHttpClient httpClient = new DefaultHttpClient();
            HttpResponse httpResponse = null;
            // An unrecognised method leaves httpResponse null; reading its status then throws,
            // which also ends in the generic message.
            if (method == POST) {
                HttpPost httpPost = new HttpPost(url);
                httpPost.setHeader("Content-Type", "application/json;charset=utf-8");
                // When both params and jsonStr are given, params are sent and jsonStr is ignored.
                if (params != null) {
                    httpPost.setEntity(new UrlEncodedFormEntity(params));
                } else if (jsonStr != null) {
                    httpPost.setEntity(new StringEntity(jsonStr, "UTF-8"));
                }
                httpResponse = httpClient.execute(httpPost);

            } else if (method == GET) {
                if (params != null) {
                    String paramString = URLEncodedUtils.format(params, "utf-8");
                    // Parameters are form-encoded into the query, e.g. name with value a b becomes
                    // ?name=a+b.
                    url += "?" + paramString;
                }
                System.out.println("URL: " + url);
                HttpGet httpGet = new HttpGet(url);

                httpResponse = httpClient.execute(httpGet);
            } else if (method == DELETE) {
                HttpDelete delete = null;

                if (params != null) {
                    delete = new HttpDelete(url + URLEncodedUtils.format(params, "UTF-8"));
                } else {
                    delete = new HttpDelete(url);
                }
                httpResponse = httpClient.execute(delete);
            }

            responseCode = httpResponse.getStatusLine().getStatusCode();
            System.out.println("RespoCode : " + responseCode);
            response = EntityUtils.toString(httpResponse.getEntity());
            // failed turns false only after both the status and the body have been read.
            failed = false;

        } catch (UnsupportedEncodingException e) {
            response = e.getClass().getSimpleName();
        } catch (UnknownHostException e) {
            response = e.getClass().getSimpleName();
        } catch (ClientProtocolException e) {
            response = e.getClass().getSimpleName();
        } catch (IOException e) {
            response = e.getClass().getSimpleName();
        } catch (Exception e) {
            response = e.getClass().getSimpleName();
        } finally {
            System.out.println(responseCode + " : Response : " + response);
            // on failure the caller gets a generic message instead of the exception name
            if (failed) {
                response = "Unable to process your request, please check your internet connection.";
            }
        }

        return response;
    }

    public void getUpdateShopperDetailsService() {
        // From Honeycomb on, plain execute runs tasks one at a time; executeOnExecutor with the
        // thread pool lets this task run beside other tasks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            new UpdateShopperDetailsService().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
        } else {
            new UpdateShopperDetailsService().execute();
        }
    }

    /**
     * Builds the student-role body {userDetails, studentDetails}. The names, address, email,
     * phone, City, State, Zipcode, PersonalDetails and DateOfBirth come from the form; Country
     * comes from Shared.
     */
    private JSONObject getRegArr() {
        // Called from doInBackground on the worker thread; the fields are cleared and refilled on
        // each call, and onPostExecute later stores these same fields in Shared.
        struser = Shared.getString("username");
        strpassword = txtpassword.getText().toString().trim();
        strrpassword = txtrpassword.getText().toString().trim();
        stremail = "";
        strfname = txtfname.getText().toString().trim();
        strlname = txtlname.getText().toString().trim();
        strAddress = "";
        strPersonalDetails = "";
        strcity = "";
        strstate = "";
        strcountry = "";
        strgender = "";
        strzipcode = "";
        strDOB = "";
        strsname = "";
        strstudentname = "";
        strstudentid = "";
        strstudentclass = "";
        strsection = "";

        // A blank email falls back to appuserName followed by Shared.defaultemail.
        if (txtemail.getText().toString().trim().equals("")) {
            stremail = Shared.getString("appuserName") + Shared.defaultemail;
        } else {
            stremail = txtemail.getText().toString().trim();
        }

        // Blank address, personal details, state and zip code become NA, while city is sent as
        // typed, even when blank.
        if (txtaddress.getText().toString().trim().equalsIgnoreCase("")) {
            strAddress = "NA";
        } else {
            strAddress = txtaddress.getText().toString().trim();
        }
        if (txtpersonaldetail.getText().toString().trim().equals("")) {
            strPersonalDetails = "NA";
        } else {
            strPersonalDetails = txtpersonaldetail.getText().toString().trim();
        }

        strcity = txtcity.getText().toString().trim();
        if (txtstate.getText().toString().trim().equals("")) {
            strstate = "NA";
        } else {
            strstate = txtstate.getText().toString().trim();
        }

        if (Shared.getString("Country").toString().trim().equals("")) {
            strcountry = "NA";
        } else {
            strcountry = Shared.getString("Country");
        }
        // -1 means no gender was chosen, which is sent as M.
        if (genderIndex == -1) {
            strgender = "M";
        } else {
            strgender = genderArray[genderIndex][0];
        }

        if (txtzipcode.getText().toString().trim().equals("")) {
            strzipcode = "NA";
        } else {
            strzipcode = txtzipcode.getText().toString().trim();
        }
        // The shown dd-MM-yyyy date is rewritten in the server form; if the helper returns
        // midnight of 05-03-1990, strDOB becomes 1990-03-05T00:00:00.
        strDOB = changedateformat("yyyy-MM-dd'T'HH:mm:ss", ValralixFunctions.stringToDate(txtdob.getText().toString().trim(), "dd-MM-yyyy"));

        // Of these placeholders only strstudentname reaches the body; the studentDetails ids below
        // come from Shared.
        strsname = strdefaultschoolid;
        strstudentname = "NA NA";
        strstudentid = "N" + Shared.getString("username");
        strstudentclass = "18";
        strsection = "11";
        JSONObject jobjuserdetail = new JSONObject();
        JSONObject jobjstudentdetail = new JSONObject();
        try {
            // Each key is added once to a new object, so accumulate acts like put here; a repeated
            // key would turn the value into an array.
            jobjuserdetail.accumulate("User_Id", "" + Shared.getString("appuserId"));
            jobjuserdetail.accumulate("FirstName", "" + strfname);
            jobjuserdetail.accumulate("LastName", "" + strlname);
            // strDOB is the form's date in the yyyy-MM-dd'T'HH:mm:ss form intiview reads;
            // changedateformat needs a non-null Date.
            Date dtdob = ValralixFunctions.stringToDate(strDOB, "yyyy-MM-dd'T'HH:mm:ss");

            jobjuserdetail.accumulate("DateOfBirth", changedateformat("yyyy-MM-dd'T'HH:mm:ss", dtdob));
            jobjuserdetail.accumulate("Photo", strprofile);
            jobjuserdetail.accumulate("PhotoName", strfilename);
            jobjuserdetail.accumulate("HouseAddress", strAddress);
            jobjuserdetail.accumulate("City", strcity);
            jobjuserdetail.accumulate("State", strstate);
            jobjuserdetail.accumulate("Zipcode", strzipcode);
            // Country is always the literal NA; strcountry, worked out above from Shared, is not
            // put in the body.
            jobjuserdetail.accumulate("Country", "NA");
            jobjuserdetail.accumulate("Gender", strgender);
            jobjuserdetail.accumulate("PersonalDetails", strPersonalDetails);
            jobjuserdetail.accumulate("PhoneNumber", "" + txtphone.getText().toString().trim());
            jobjuserdetail.accumulate("Email", stremail);
            // Only this student body carries RoleID, taken from approleId.
            jobjuserdetail.accumulate("RoleID", "" + Shared.getString("approleId"));
            jobjstudentdetail.accumulate("StudentName", strstudentname);
            // The studentDetails User_Id is the stored StudentID, not the appuserId used in
            // userDetails.
            jobjstudentdetail.accumulate("User_Id", Shared.getString("StudentID"));
            jobjstudentdetail.accumulate("StudentSchoolID", Shared.getString("StudentSchoolID"));
            jobjstudentdetail.accumulate("ClassId", Shared.getString("ClassId"));
            jobjstudentdetail.accumulate("SectionId", Shared.getString("SectionId"));
            // IsApproved goes out as a JSON boolean, not a string.
            jobjstudentdetail.accumulate("IsApproved", true);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Both parts are nested under userDetails and studentDetails in one outer object.
        JSONObject jobjmain = new JSONObject();
        try {
            jobjmain.accumulate("userDetails", jobjuserdetail);
            jobjmain.accumulate("studentDetails", jobjstudentdetail);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jobjmain;
    }

    /**
     * Flat body for roles other than Student. The field rules match getRegArr, except that there
     * is no studentDetails part.
     */
    public JSONObject getRegJSON() {
        // Called from doInBackground on the worker thread, and like getRegArr it refills the
        // fields that onPostExecute stores.
        struser = Shared.getString("username");
        strpassword = txtpassword.getText().toString().trim();
        strrpassword = txtrpassword.getText().toString().trim();
        stremail = "";
        strfname = txtfname.getText().toString().trim();
        strlname = txtlname.getText().toString().trim();
        strAddress = "";
        strPersonalDetails = "";
        strcity = txtcity.getText().toString().trim();
        strstate = "";
        strcountry = "";
        strgender = "";
        strzipcode = "";
        strDOB = "";
        strsname = "";
        strstudentname = "";
        strstudentid = "";
        strstudentclass = "";
        strsection = "";

        if (txtemail.getText().toString().trim().equals("")) {
            stremail = Shared.getString("appuserName") + Shared.defaultemail;
        } else {
            stremail = txtemail.getText().toString().trim();
        }

        if (txtaddress.getText().toString().trim().equals("")) {
            strAddress = "NA";
        } else {
            strAddress = txtaddress.getText().toString().trim();
        }
        if (txtpersonaldetail.getText().toString().trim().equals("")) {
            strPersonalDetails = "NA";
        } else {
            strPersonalDetails = txtpersonaldetail.getText().toString().trim();
        }

        if (txtstate.getText().toString().trim().equals("")) {
            strstate = "NA";
        } else {
            strstate = txtstate.getText().toString().trim();
        }

        if (Shared.getString("Country").toString().trim().equals("")) {
            strcountry = "NA";
        } else {
            strcountry = Shared.getString("Country");
        }
        if (genderIndex == -1) {
            strgender = "M";
        } else {
            strgender = genderArray[genderIndex][0];
        }
        if (txtzipcode.getText().toString().trim().equals("")) {
            strzipcode = "NA";
        } else {
            strzipcode = txtzipcode.getText().toString().trim();
        }
        // Same conversion as in getRegArr.
        strDOB = changedateformat("yyyy-MM-dd'T'HH:mm:ss", ValralixFunctions.stringToDate(txtdob.getText().toString().trim(), "dd-MM-yyyy"));

        strsname = strdefaultschoolid;
        strstudentname = "NA NA";
        strstudentid = "N" + Shared.getString("username");
        strstudentclass = "18";
        strsection = "11";

        JSONObject jobjreg = new JSONObject();
        try {
            jobjreg.accumulate("User_Id", "" + Shared.getString("appuserId"));
            jobjreg.accumulate("FirstName", "" + strfname);
            jobjreg.accumulate("LastName", "" + strlname);
            // Unlike getRegArr, strDOB is parsed here with the shorter pattern yyyy-MM-dd before
            // being formatted back to the server form.
            Date dtdob = ValralixFunctions.stringToDate(strDOB, "yyyy-MM-dd");
            jobjreg.accumulate("DateOfBirth", changedateformat("yyyy-MM-dd'T'HH:mm:ss", dtdob));
            jobjreg.accumulate("Photo", strprofile);
            jobjreg.accumulate("PhotoName", strfilename);
            jobjreg.accumulate("HouseAddress", strAddress);
            jobjreg.accumulate("City", strcity);
            jobjreg.accumulate("State", strstate);
            jobjreg.accumulate("Zipcode", strzipcode);
            // Country is always sent as NA; the mobile number field txtphone supplies
            // PhoneNumber.
            jobjreg.accumulate("Country", "NA");
            jobjreg.accumulate("Gender", strgender);
            jobjreg.accumulate("PersonalDetails", strPersonalDetails);
            jobjreg.accumulate("PhoneNumber", "" + txtphone.getText().toString().trim());
            // Unlike getRegArr's userDetails, this flat body has no RoleID.
            jobjreg.accumulate("Email", stremail);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jobjreg;
    }

    /**
     * Shows msg under the screen's header text. OK opens the login screen only when regFlag is
     * true; with regFlag at its initial false it just closes the dialog.
     */
    public void createDialog(String msg) {
        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setIcon(R.drawable.ic_launcher);
        b.setTitle(txt_header.getText().toString());
        // Set Message
        b.setMessage(msg);

        b.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (regFlag) {
                    ValralixFunctions.setNextActivity(UpdateShopperDetails.this, login.class);
                } else {
                    dialog.cancel();
                }
            }
        });
        AlertDialog alert = b.create();
        alert.show();
    }

    private boolean regFlag = false;


    /**
     * A new SimpleDateFormat in the default locale per call, so the worker thread and the main
     * thread never share one, since SimpleDateFormat is not thread-safe; e.g. dd-MM-yyyy on 5
     * March 1990 gives 05-03-1990.
     */
    private String changedateformat(String format, Date dt) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(dt);
    }

    /**
     * Static so the framework can recreate the fragment without an activity instance; it reaches
     * the form only through the static txtdob.
     */
    public static class DatePickerDOB extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, year, month, day);
            // Dates after the current moment cannot be picked, so a date of birth is at most
            // today.
            dialog.getDatePicker().setMaxDate(c.getTimeInMillis());
            return dialog;

        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // The calendar starts at the current time and the picked year, month and day replace
            // the date, while the dd-MM-yyyy format drops the time; e.g. year 1990, month 2
            // (zero-based) and day 5 show 05-03-1990.
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.MONTH, month);
            cal.set(Calendar.DAY_OF_MONTH, day);
            cal.set(Calendar.YEAR, year);
            Date d = cal.getTime();
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
            txtdob.setText(sdf.format(d));
        }
    }

    ProgressDialog progressDialog;

    /**
     * Reuses one non-cancellable spinner: created with Shared.activity on first call, shown again
     * later if hidden.
     */
    public void startProDialog() {
        if (progressDialog != null) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } else {
            progressDialog = new ProgressDialog(Shared.activity);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading ... please wait");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }
    }

    public void stopProDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Inner, not static, so it reads the form and writes the activity's str* fields directly. Its
     * own progressDialog, responseCode and GET, POST and DELETE hide the activity's fields of the
     * same names, and its startProDialog, stopProDialog and makeServiceCall hide the activity's
     * methods, so calls inside the task reach the task's versions.
     */
    class UpdateShopperDetailsService extends AsyncTask<Void, Void, Void> {

        private ProgressDialog progressDialog;
        /**
         * Set only by this task's makeServiceCall and getJSON and read by isSuccess; it stays 0
         * when a request fails before a status is read.
         */
        private int responseCode;

        private int GET = 1, POST = 2, DELETE = 3;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Calls the task's own startProDialog, not the activity's.
            startProDialog();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Role names are compared ignoring case, so student also picks the nested body;
                // the body is built here, on the worker thread.
                if (Shared.getString("loginrolename").equalsIgnoreCase("Student")) {
                    responseUpdateShopperDetails = makeServiceCall(Shared.UpdateStudentProfileV1, POST, null, getRegArr().toString());
                } else {
                    responseUpdateShopperDetails = makeServiceCall(Shared.UpdateUserProfileV1, POST, null, getRegJSON().toString());
                }

            } catch (Exception e) {
                e.printStackTrace();
                // As makeServiceCall does, the failure's simple class name is what the dialog shows.
                responseUpdateShopperDetails = e.getClass().getSimpleName();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            System.out.println("Response-REG: " + responseUpdateShopperDetails);

            // isSuccess shows any error dialog itself; after it returns true the body must still
            // be exactly true, so a body of "true" in quotes saves nothing.
            if (isSuccess(responseUpdateShopperDetails)) {
                if (responseUpdateShopperDetails.equals("true")) {
                    // Only on this exact success are the submitted values copied back into Shared,
                    // which intiview reads next time; Country is stored as NA to match what was
                    // sent.
                    Shared.setString("username", struser);
                    Shared.setString("EmailAddress", stremail);
                    Shared.setString("FirstName", strfname);
                    Shared.setString("LastName", strlname);
                    Shared.setString("HouseAddress", strAddress);
                    Shared.setString("PersonalDetails", strPersonalDetails);
                    Shared.setString("City", strcity);
                    Shared.setString("State", strstate);
                    Shared.setString("Country", "NA");
                    Shared.setString("Phone", txtphone.getText().toString().trim());
                    Shared.setString("Gender", strgender);
                    Shared.setString("Zipcode", strzipcode);
                    // Both the stored PhotoBytes and the in-memory Shared.strPhotoBytes are
                    // updated, because intiview reads the latter.
                    Shared.setString("PhotoBytes", strprofile);
                    Shared.strPhotoBytes = strprofile;
                    // strDOB holds the form's date read while building the body, in the
                    // yyyy-MM-dd'T'HH:mm:ss form that intiview reads, and is stored in it.
                    Date dtdob = ValralixFunctions.stringToDate(strDOB, "yyyy-MM-dd'T'HH:mm:ss");
                    Shared.setString("DateOfBirth", changedateformat("yyyy-MM-dd'T'HH:mm:ss", dtdob));

                    // Every branch shows the same toast and finishes; they differ only in
                    // dismissing the spinner first.
                    if (Shared.loginusertype.trim().equalsIgnoreCase("club")) {
                        if (imgPath != null) {
                            if (!imgPath.equalsIgnoreCase("")) {
                                Toast.makeText(getApplicationContext(), "Successfully Update", Toast.LENGTH_LONG).show();
                                finish();
                            } else {
                                stopProDialog();
                                Toast.makeText(getApplicationContext(), "Successfully Update", Toast.LENGTH_LONG).show();
                                finish();
                            }
                        } else {
                            stopProDialog();
                            Toast.makeText(getApplicationContext(), "Successfully Update", Toast.LENGTH_LONG).show();
                            finish();
                        }
                    } else {
                        stopProDialog();
                        Toast.makeText(getApplicationContext(), "Successfully Update", Toast.LENGTH_LONG).show();
                        finish();
                    }
                }
            }
            // Dismisses the spinner whatever the outcome, including the club path that finishes
            // without dismissing, an error dialog, or a body other than true.
            stopProDialog();
        }

        /**
         * Success needs status 200 or 201, a non-null body and no Message or error text. Other
         * statuses run the same checks only for their dialogs, and a body with neither marker is
         * shown as it is, e.g. a failed request gives status 0 and body UnknownHostException,
         * which the dialog displays.
         */
        public boolean isSuccess(String responseMsg) {
            if (responseCode == 200 || responseCode == 201) {
                if (isNullResponse(responseMsg)) {
                    return false;
                } else {
                    if (isErrorMessage(responseMsg))
                        return false;
                }
                return true;
            } else {
                if (isNullResponse(responseMsg)) {
                    return false;
                } else {
                    if (isErrorMessage(responseMsg))
                        return false;
                    createDialog(responseMsg);
                    return false;
                }
            }
        }

        /**
         * A body containing Message (case-sensitive) counts as an error. If it also has
         * ModelState, the text between the first [ and the first ] of that item replaces the
         * message, with commas turned into line breaks and quotes into spaces, e.g. "A","B"
         * becomes A and B on separate lines. A body containing error shows its error item. Either
         * case shows its own dialog before returning true.
         */
        public boolean isErrorMessage(String responseMsg) {
            String msg = "";
            if (responseMsg.contains("Message")) {
                msg = JSON.getSingleItem(responseMsg, "Message");
                if (responseMsg.contains("ModelState")) {
                    String modelMsg = JSON.getSingleItem(responseMsg, "ModelState");
                    int i = modelMsg.indexOf("[");
                    int j = modelMsg.indexOf("]");
                    msg = modelMsg.substring(i + 1, j);
                    msg = msg.replace(',', '\n');
                    msg = msg.replace('"', ' ');
                    msg = msg.trim();
                }
                createDialog(msg);
                return true;
            } else if (responseMsg.contains("error")) {
                msg = JSON.getSingleItem(responseMsg, "error");
                createDialog(msg);
                return true;
            }
            return false;
        }

        /**
         * Reports a null body with the generic connection message.
         */
        public boolean isNullResponse(String responseMsg) {
            if (responseMsg == null) {
                createDialog("Unable to process your request, please check your internet connection.");
                return true;
            }
            return false;
        }

        /**
         * Same lazy, non-cancellable spinner as the activity's startProDialog, but kept in the
         * task's own field.
         */
        public void startProDialog() {
            if (progressDialog != null) {
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }
            } else {
                progressDialog = new ProgressDialog(Shared.activity);
                progressDialog.setCancelable(false);
                progressDialog.setMessage("Loading ... please wait");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.show();
            }
        }

        public void stopProDialog() {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        /**
         * Sends a request without a body, using method Type and 15-second connect and read
         * timeouts, and stores the status in the task's responseCode. Only 200 and 201 bodies are
         * read; other statuses give null, and an IOException also gives null.
         */
        public String getJSON(String url, String Type) {
            HttpURLConnection connection = null;
            String result = null;
            try {
                //Connect
                URL u = new URL(url);
                connection = (HttpURLConnection) u.openConnection();
                connection.setRequestMethod(Type);
                connection.setRequestProperty("Content-length", "0");
                connection.setUseCaches(false);
                connection.setAllowUserInteraction(false);
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                connection.connect();
                int status = connection.getResponseCode();
                responseCode = status;
                switch (status) {
                    case 200:
                    case 201:
                        result = getInputStream(connection);
                        break;
                }
            } catch (IOException ex) {
                return null;
            } finally {
                if (connection != null) {
                    try {
                        connection.disconnect();
                    } catch (Exception ex) {
                    }
                }
            }
            return result;
        }

        /**
         * The fixed length is the body's byte count in the platform charset, and the same charset
         * is used for writing, so the two always match. Any exception gives null; otherwise the
         * result is whatever readOkResponse returns.
         */
        public String postJSON(String apiURL, String Type, JSONObject jsonObject) {
            URL url = null;
            OutputStream os = null;
            String result = null;
            HttpURLConnection connection = null;
            try {
                url = new URL(apiURL);
                String jsonStr = jsonObject.toString();
                System.out.println("postJSON : " + jsonStr);
                connection = (HttpURLConnection) url.openConnection();
                connection.setReadTimeout(10000 /* milliseconds */);
                connection.setConnectTimeout(15000 /* milliseconds */);
                connection.setRequestMethod(Type);
                connection.setDoInput(true);
                connection.setDoOutput(true);
                connection.setFixedLengthStreamingMode(jsonStr.getBytes().length);
                connection.setRequestProperty("Content-Type", "application/json;charset=utf-8");
                connection.setRequestProperty("X-Requested-With", "XMLHttpRequest");

                //Send request
                connection.connect();
                os = new BufferedOutputStream(connection.getOutputStream());
                os.write(jsonStr.getBytes());
                os.flush();
                // readOkResponse gives an empty string, not null, for any status other than 200,
                // e.g. 201.
                result = readOkResponse(connection);
                System.out.println("PostResponse : " + result);
                return result;
            } catch (Exception ex) {
                System.out.println("Got Some Exception");
            } finally {
                try {
                    if (os != null) {
                        os.close();
                    }
                    if (connection != null) {
                        connection.disconnect();
                    }
                } catch (IOException e) {
                }
            }
            return null;
        }

        /**
         * Decodes as UTF-8 and ends every line with a newline, so a one-line body true comes back
         * as true followed by a newline.
         */
        public String getInputStream(HttpURLConnection connection) throws IOException {
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                System.out.println("Line : " + line);
                sb.append(line + "\n");
            }
            reader.close();
            return sb.toString();
        }

        /**
         * Joins the lines with no separator, decoding with the platform's default charset.
         */
        public String readResponse(HttpURLConnection connection) throws IOException {
            InputStream in = new BufferedInputStream(connection.getInputStream());
            System.out.println("Check-01");
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            System.out.println("Check-02");
            StringBuilder result = new StringBuilder();
            System.out.println("Check-03");
            String line;
            while ((line = reader.readLine()) != null) {
                result.append(line);
            }
            System.out.println("Check-04");
            return result.toString();
        }

        /**
         * Reads the body only for status 200, joining lines without separators in the default
         * charset; any other status returns an empty string.
         */
        public String readOkResponse(HttpURLConnection connection) throws IOException {
            int responseCode = connection.getResponseCode();
            String responseBody = "";
            if (responseCode == HttpURLConnection.HTTP_OK) {
                BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                String inputLine;
                while ((inputLine = in.readLine()) != null) {
                    responseBody += inputLine;
                }
            }
            return responseBody;
        }


        /**
         * Unlike the activity's version, this one sends the stored token_type and access_token,
         * joined by one space, as the Authorization header on POST. It sets Content-Type only when
         * a body is attached, and on failure returns the exception's simple name instead of a
         * generic message.
         */
        public String makeServiceCall(String url, int method, List<NameValuePair> params, String jsonStr) {
            String response = "";
            try {

                DefaultHttpClient httpClient = new DefaultHttpClient();
                HttpResponse httpResponse = null;
                if (method == POST) {
                    HttpPost httpPost = new HttpPost(url);
                    httpPost.setHeader("Authorization", Shared.getString("token_type") + " " + Shared.getString("access_token"));
                    if (params != null) {
                        httpPost.setHeader("Content-Type", "application/json;charset=utf-8");
                        httpPost.setEntity(new UrlEncodedFormEntity(params));
                    } else if (jsonStr != null) {
                        httpPost.setHeader("Content-Type", "application/json;charset=utf-8");
                        httpPost.setEntity(new StringEntity(jsonStr, "UTF-8"));
                    }
                    System.out.println("POST-URL: " + url);
                    httpResponse = httpClient.execute(httpPost);

                } else if (method == GET) {
                    if (params != null) {
                        String paramString = URLEncodedUtils.format(params, "utf-8");
                        url += "?" + paramString;
                    }
                    System.out.println("GET-URL: " + url);
                    HttpGet httpGet = new HttpGet(url);
                    httpResponse = httpClient.execute(httpGet);

                } else if (method == DELETE) {
                    HttpDelete delete = null;
                    if (params != null) {
                        delete = new HttpDelete(url + URLEncodedUtils.format(params, "UTF-8"));
                    } else {
                        delete = new HttpDelete(url);
                    }
                    System.out.println("DELETE-URL: " + url);
                    httpResponse = httpClient.execute(delete);
                }
                // The body is read before the status, so a failure at any point leaves
                // responseCode at its earlier value, which is 0 for a new task.
                response = EntityUtils.toString(httpResponse.getEntity());
                responseCode = httpResponse.getStatusLine().getStatusCode();

            } catch (UnsupportedEncodingException e) {
                response = e.getClass().getSimpleName();
            } catch (UnknownHostException e) {
                response = e.getClass().getSimpleName();
            } catch (ClientProtocolException e) {
                response = e.getClass().getSimpleName();
            } catch (IOException e) {
                response = e.getClass().getSimpleName();
            } catch (Exception e) {
                response = e.getClass().getSimpleName();
            } finally {
                System.out.println("Response: " + response);
            }
            return response;
        }
    }
}
