package app.service;

import com.calsalia.wii.base.service.IDoorService;
import com.calsalia.wii.base.service.IFlutterService;
import com.calsalia.wii.base.service.IFunctionService;
import com.calsalia.wii.base.service.IMessageService;
import com.calsalia.wii.base.service.IQRCodeService;
import com.calsalia.wii.base.service.IRouterService;
import com.calsalia.wii.base.service.ISalesService;
import com.calsalia.wii.base.service.IShellService;
import com.calsalia.wii.base.service.IUserService;

import l.b.a.a.b.a_2;

/**
 * Each getter fetches its service from a_2.c().g on first use and keeps it. A null result is
 * looked up again on the next call.
 */
public class ServiceLocator {


    /**
     * salesService has no getter here. It is filled only by initServices.
     */
    public ISalesService salesService;
    public IDoorService doorService;
    public IShellService shellService;
    public IMessageService messageService;
    public IRouterService routerService;
    public IUserService userService;
    public IQRCodeService qrCodeService;
    public IFlutterService flutterService;

    public IFunctionService functionService;


    /**
     * The instance is created when Holder is first loaded. JVM class initialization runs that
     * once, on the first getInstance call.
     */
    public static class Holder {

        public static final ServiceLocator instance = new ServiceLocator();

        public static ServiceLocator getInstance() {
            return instance;
        }


    }

    public static ServiceLocator getInstance() {
        return Holder.getInstance();
    }


    public IDoorService getDoorService() {
        if (doorService == null) {
            doorService = a_2.c().g(IDoorService.class);
        }
        return doorService;
    }


    public IFlutterService getFlutterService() {
        if (flutterService == null) {
            flutterService = a_2.c().g(IFlutterService.class);
        }
        return flutterService;
    }


    public IFunctionService getFunctionService() {
        if (functionService == null) {
            functionService = a_2.c().g(IFunctionService.class);
        }
        return functionService;
    }


    public IMessageService getMessageService() {
        if (messageService == null) {
            messageService = a_2.c().g(IMessageService.class);
        }
        return messageService;
    }

    public IQRCodeService getQrCodeService() {
        if (qrCodeService == null) {
            qrCodeService = a_2.c().g(IQRCodeService.class);
        }
        return qrCodeService;
    }


    public IRouterService getRouterService() {
        if (routerService == null) {
            routerService = a_2.c().g(IRouterService.class);
        }
        return routerService;
    }


    /**
     * FileUploader relies on this getter for isRelease when choosing the upload endpoint.
     */
    public IShellService getShellService() {
        if (shellService == null) {
            shellService = a_2.c().g(IShellService.class);
        }
        return shellService;
    }

    public IUserService getUserService() {
        if (userService == null) {
            userService = a_2.c().g(IUserService.class);
        }
        return userService;
    }

    public ServiceLocator() {
    }


    /**
     * Fetches every service eagerly and replaces any already cached. Later getters then return
     * these values without a lookup.
     */
    public void initServices() {

        userService = a_2.c().g(IUserService.class);

        routerService = a_2.c().g(IRouterService.class);

        flutterService = a_2.c().g(IFlutterService.class);

        messageService = a_2.c().g(IMessageService.class);

        shellService = a_2.c().g(IShellService.class);

        qrCodeService = a_2.c().g(IQRCodeService.class);

        functionService = a_2.c().g(IFunctionService.class);
        salesService = a_2.c().g(ISalesService.class);
        doorService = a_2.c().g(IDoorService.class);
    }
}
