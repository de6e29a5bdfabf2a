// Runs the developer test RemoteClient.main (it reads stubs/server's remote-vars file guoneidanji.htm).
// RemoteClient keeps its cache through Gdx.files and logs through Gdx.app, so this script stands for the
// libGDX application around it: the desktop backend's files, and an application that prints what it logs.
import com.badlogic.gdx.*;
Gdx.files = new com.badlogic.gdx.backends.lwjgl3.Lwjgl3Files();
Gdx.app = (Application) java.lang.reflect.Proxy.newProxyInstance(Application.class.getClassLoader(), new Class<?>[] { Application.class }, (p, m, a) -> { System.out.println("[" + a[0] + "] " + a[1]); return null; });
com.brivavan.remote.servervars.RemoteClient.main(null);
/exit
