package com.ralnezo.encuestas.appencuestas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void laAplicacionArrancaEnLaPantallaPrincipal() {
        Intent lanzador = Soporte.app().getPackageManager().getLaunchIntentForPackage(Soporte.app().getPackageName());
        assertEquals(MainActivity.class.getName(), lanzador.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, lanzador).setup().get();
        assertNotNull(main.findViewById(R.id.navigation));
        assertEquals("", ((EditText) main.findViewById(R.id.editTextlatitud)).getText().toString());
    }
}
