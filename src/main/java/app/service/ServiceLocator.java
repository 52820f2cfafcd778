/*
 * Keeps one shared set of app service interfaces, each obtained from ARouter by its interface
 * class. Callers can fill every field at once with initServices, or let each getter look its
 * service up when first needed. Both paths write the same public fields, so getters reuse what
 * initServices stored and initServices overwrites what getters stored. The shared instance lives
 * in Holder and is reached through getInstance.
 */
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

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Each getter fetches its service from ARouter on first use and keeps it. A null result is
 * looked up again on the next call.
 */
public class ServiceLocator {


    /**
     * These fields are public and mutable, so outside code can read or replace any of them
     * directly without going through the getters.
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
     * Holder's static field is created when Holder is first initialized, which Java runs once
     * under the class-initialization lock, so every getInstance caller gets the same object.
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
            doorService = ARouter.getInstance().navigation(IDoorService.class);
        }
        return doorService;
    }


    public IFlutterService getFlutterService() {
        if (flutterService == null) {
            flutterService = ARouter.getInstance().navigation(IFlutterService.class);
        }
        return flutterService;
    }


    public IFunctionService getFunctionService() {
        if (functionService == null) {
            functionService = ARouter.getInstance().navigation(IFunctionService.class);
        }
        return functionService;
    }


    public IMessageService getMessageService() {
        if (messageService == null) {
            messageService = ARouter.getInstance().navigation(IMessageService.class);
        }
        return messageService;
    }

    public IQRCodeService getQrCodeService() {
        if (qrCodeService == null) {
            qrCodeService = ARouter.getInstance().navigation(IQRCodeService.class);
        }
        return qrCodeService;
    }


    public IRouterService getRouterService() {
        if (routerService == null) {
            routerService = ARouter.getInstance().navigation(IRouterService.class);
        }
        return routerService;
    }


    public IShellService getShellService() {
        if (shellService == null) {
            shellService = ARouter.getInstance().navigation(IShellService.class);
        }
        return shellService;
    }

    public IUserService getUserService() {
        if (userService == null) {
            userService = ARouter.getInstance().navigation(IUserService.class);
        }
        return userService;
    }

    /**
     * The constructor is public, so separate instances can be made besides the shared one, and
     * each keeps its own fields.
     */
    public ServiceLocator() {
    }


    /**
     * Looks up all nine services in one pass and overwrites anything already cached. A null result
     * leaves that field null, so its getter will try ARouter again on the next call.
     */
    public void initServices() {

        userService = ARouter.getInstance().navigation(IUserService.class);

        routerService = ARouter.getInstance().navigation(IRouterService.class);

        flutterService = ARouter.getInstance().navigation(IFlutterService.class);

        messageService = ARouter.getInstance().navigation(IMessageService.class);

        shellService = ARouter.getInstance().navigation(IShellService.class);

        qrCodeService = ARouter.getInstance().navigation(IQRCodeService.class);

        functionService = ARouter.getInstance().navigation(IFunctionService.class);
        // This is the only method in the class that assigns salesService, because no getter exists
        // for it.
        salesService = ARouter.getInstance().navigation(ISalesService.class);
        doorService = ARouter.getInstance().navigation(IDoorService.class);
    }
}
