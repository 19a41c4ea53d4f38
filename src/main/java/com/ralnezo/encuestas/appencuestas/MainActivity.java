/*
 * Serves as the home screen, opening the survey list, the service test screen or the survey form
 * from bottom navigation items and button handlers. It also reads a location fix into two text
 * fields. The lattitude and longitude strings start at "0". They are shared state, written by
 * getLocation and onLocationChanged, and read when obtenerubicacionGPS fills the fields. The
 * single update requested in getLocation arrives later through onLocationChanged, which changes
 * only the strings, so the fields show that fix on the next tap.
 */
package com.ralnezo.encuestas.appencuestas;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.ralnezo.encuestas.appencuestas.Conexion.Constantes;

public class MainActivity extends AppCompatActivity implements LocationListener{
    EditText editTextlatitud,editTextlongitud;

    /**
     * Request code sent with every location permission request in this activity.
     */
    private static final int REQUEST_LOCATION = 1;
    LocationManager locationManager;

    /**
     * Stay at "0" until some provider supplies a fix.
     */
    String lattitude = "0",longitude = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        editTextlatitud = findViewById(R.id.editTextlatitud);
        editTextlongitud = findViewById(R.id.editTextlongitud);

        BottomNavigationView navigation = findViewById(R.id.navigation);
        // Returning true marks the tapped item as selected. Returning false for any other id
        // leaves the selection as it was.
        navigation.setOnNavigationItemSelectedListener( new BottomNavigationView.OnNavigationItemSelectedListener() {

            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.navigation_listaencuestas:
                        abrirlista();
                        return true;
                    case R.id.navigation_sincronizacion:
                        abrirsincronizacion();
                        return true;
                    case R.id.navigation_test:
                        abrirtest();
                        return true;
                }
                return false;
            }
        });
    }

    public void abrirlista(){
        Intent formularioIntent = new Intent(this, ListaEncuestasActivity.class);
        startActivity(formularioIntent);
    }
    public void abrirsincronizacion(){
        Intent formularioIntent = new Intent(this, ListaEncuestasActivity.class);
        startActivity(formularioIntent);
    }
    public void abrirtest(){
        Intent formularios = new Intent(this, ConsumoServiciosActivity.class);
        startActivity(formularios);
    }


    /**
     * Takes a View so it can be bound from a layout click attribute. ID_ENCUESTA "1" is parsed
     * into the int extra 1, and a non-numeric id would throw NumberFormatException here.
     */
    public void abrir_formulario(View view){
        Intent formularioIntent = new Intent(this, GeneracionComponentesActivity.class);
        formularioIntent.putExtra("encuestaid", Integer.parseInt(Constantes.ID_ENCUESTA));
        startActivity(formularioIntent);
    }
    public void abrir_lista_encuestas(View view){
        Intent formularioIntent = new Intent(this, ListaEncuestasActivity.class);
        startActivity(formularioIntent);
    }
    public void abrir_servicios_consumo(View view){
        Intent formularios = new Intent(this, ConsumoServiciosActivity.class);
        startActivity(formularios);
    }

    /*********************************************************************************
    **Metodo para obtener la ubicacion del usuario
    **********************************************************************************/
    public void obtenerubicacion (View view){
        obtenerubicacionGPS() ;
    }
    public void obtenerubicacionGPS() {
        // The permission dialog is asynchronous, so the checks below run with whatever permissions
        // are granted at this moment.
        ActivityCompat.requestPermissions(this, new String[]
                        {Manifest.permission.ACCESS_FINE_LOCATION},
                REQUEST_LOCATION);
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            buildAlertMessageNoGps();
        } else {
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                getLocation();
            }
        }
        // Runs right after getLocation, so the fields show the last-known fix it found, or the
        // earlier values ("0" on first use).
        editTextlatitud.setText(lattitude);
        editTextlongitud.setText(longitude);
    }
    /**
     * The dialog can't be dismissed by tapping outside it. "Si" opens the system location
     * settings, and "No" only closes the dialog.
     */
    protected void buildAlertMessageNoGps() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Por favor activa tu conexion GPS")
                .setCancelable(false)
                .setPositiveButton("Si", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }
    /**
     * Adds the prefix "Mensaje: " and shows a long toast in the given context.
     */
    public void notificacionToast(String mensaje,Context context){
        Toast toast=Toast.makeText(context,"Mensaje: "+mensaje,Toast.LENGTH_LONG);
        toast.show();
    }

    private void getLocation() {
        // Goes ahead if either fine or coarse location is granted. Only when both are denied does
        // it request fine location again and skip reading a fix.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]
                            {Manifest.permission.ACCESS_FINE_LOCATION},
                    REQUEST_LOCATION);
        } else {
            Criteria criteria = new Criteria();
            // With a null looper, requestSingleUpdate delivers the callback on the calling thread,
            // which here is the main thread.
            criteria.setAccuracy(Criteria.ACCURACY_COARSE);
            locationManager.requestSingleUpdate(criteria, this, null);


            // Precedence is network, then GPS, then passive. If network is null and GPS has a fix,
            // the GPS coordinates are used.
            Location locationNetwork = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            Location locationGPS = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            Location locationPassive = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);

            if (locationNetwork != null) {
                double latitud = locationNetwork.getLatitude();
                double longitud = locationNetwork.getLongitude();

                lattitude = String.valueOf(latitud);
                longitude = String.valueOf(longitud);
                notificacionToast("Tu ubicacion es \n" + "Latitud = " + lattitude
                        + "\nLongitud = " + longitude, getApplicationContext());

            } else if (locationGPS != null) {
                double latitud = locationGPS.getLatitude();
                double longitud = locationGPS.getLongitude();

                lattitude = String.valueOf(latitud);
                longitude = String.valueOf(longitud);
                notificacionToast("Tu ubicacion es \n" + "Latitud = " + lattitude
                        + "\nLongitud = " + longitude, getApplicationContext());

            } else if (locationPassive != null) {
                double latitud = locationPassive.getLatitude();
                double longitud = locationPassive.getLongitude();

                lattitude = String.valueOf(latitud);
                longitude = String.valueOf(longitud);
                notificacionToast("Your current location is\n" + "Latitud = " + lattitude
                        + "\nLongitud = " + longitude, getApplicationContext());

            } else {
                Toast.makeText(this, "No se pudo obtener la ubicacion", Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Receives the result of requestSingleUpdate and stores it in the shared strings only, without
     * updating the text fields or showing a toast.
     */
    @Override
    public void onLocationChanged(Location location) {
        double latti = location.getLatitude();
        double longi = location.getLongitude();

        lattitude = String.valueOf(latti);
        longitude = String.valueOf(longi);
    }
    /**
     * These empty callbacks only satisfy the LocationListener interface.
     */
    @Override
    public void onProviderDisabled(String provider) {
    }
    @Override
    public void onProviderEnabled(String provider) {
    }
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

}
