// Uses the component from Java, then serves it to remote callers through HCRemote.
// Run after the build: java -cp target/classes example/Example.java
import JalbeFen.HC;
import JalbeFen.HCRemote;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.Arrays;

public class Example
{
    public static void main(String[] args) throws Exception
    {
        double[] y = {12, 15, 11, 9, 13, 16, 12, 10, 14, 17, 13, 11};
        double[][] lead = {{10, 20}, {11, 21}, {12, 20}, {11, 19}};
        double[][] coin = {{5}, {6}, {6}, {5}};
        double[][] lag = {{3}, {3.5}, {4}, {3}};

        HC hc = new HC();
        print("ES3 forecasts", hc.ES3(1, y, 4, 0.5, 0.3, 0.4, 4)[0]);
        print("JingQi CI", hc.JingQi(1, lead, coin, lag)[0]);

        // The host's part: a proxy that forwards HCRemote's calls to the HC, exported over RMI
        // and bound in a registry on this machine.
        System.setProperty("java.rmi.server.hostname", "127.0.0.1");
        HCRemote served = (HCRemote) Proxy.newProxyInstance(
            HCRemote.class.getClassLoader(), new Class<?>[] {HCRemote.class},
            (proxy, method, params) -> {
                try {
                    return HC.class.getMethod(method.getName(), method.getParameterTypes())
                                   .invoke(hc, params);
                } catch (InvocationTargetException e) {
                    throw new RemoteException(method.getName() + " failed", e.getCause());
                }
            });
        Registry registry = LocateRegistry.createRegistry(Registry.REGISTRY_PORT);
        registry.bind("HC", UnicastRemoteObject.exportObject(served, 0));

        // A remote caller looks the component up and calls it.
        HCRemote remote = (HCRemote) LocateRegistry.getRegistry("127.0.0.1", Registry.REGISTRY_PORT)
                                                   .lookup("HC");
        print("remote ES3 forecasts", remote.ES3(1, y, 4, 0.5, 0.3, 0.4, 4)[0]);
        print("remote JingQi CI", remote.JingQi(1, lead, coin, lag)[0]);
        remote.dispose();

        HC.disposeAllInstances();
        System.exit(0);
    }

    private static void print(String what, Object value)
    {
        System.out.println(what + ": " + Arrays.deepToString((double[][]) value));
    }
}
