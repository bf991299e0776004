/*
 * Checks form values against regular expressions kept in the raw XML resource regexplist. A rule's
 * tag names an element whose pattern attribute holds the expression and whose tip attribute holds
 * the message suffix. validate checks one RegexRule and validateAll checks a list; both return
 * false at the first failure and show a toast when the rule allows it. A required rule fails on an
 * empty value, while an optional rule passes when empty and is matched otherwise. Errors while
 * reading the XML or applying a pattern show the regexpfaile message.
 */
package com.sylavik.lib.validation;

import android.content.Context;

import com.sylavik.base.R;
import com.sylavik.lib.ui.ToastHelper;
import com.sylavik.lib.log.LogUtil;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class RegexValidator {

    private static void showResToast(Context context, int resId) {
        showToast(context, context.getString(resId));
    }

    private static void showToast(Context context, String toastString) {
        ToastHelper.getInstance().showToast(context, toastString);
    }

    /**
     * Returns true only when the value passes. After an exception it shows regexpfaile, logs the
     * error and returns false.
     */
    public static boolean validate(Context context, RegexRule rule) {
        boolean success = false;
        // The XML resource is opened and parsed again on every call, and closed when it returns.
        try (InputStream inputStream = context.getResources()
                .openRawResource(R.raw.regexplist)) {
            DocumentBuilderFactory factory = DocumentBuilderFactory
                    .newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document xmlDocument = builder.parse(inputStream);
            Element root = xmlDocument.getDocumentElement();
            // item(0) takes the first element with that tag. A missing tag gives null, and the
            // getAttribute call on it throws only when a non-empty value reaches matching, which
            // ends in the catch; an empty optional value passes without any element.
            Element element = (Element) root.getElementsByTagName(rule.getTag())
                    .item(0);
            if (rule != null) {
                if (rule.isRequired()) {
                    String value = rule.getValue();
                    // Example: an empty value with label "Phone:" shows the pleaseinput string
                    // followed by "Phone".
                    if ("".equals(value) || value == null) {
                        String toastString = context.getResources().getString(
                                R.string.pleaseinput)
                                + rule.getLabel();
                        if (rule.isShowTip()) {
                            showToast(context, toastString);
                        }
                        return false;
                    } else if (!value.matches(element
                            .getAttribute("pattern"))) {
                        // The toast is the colon-free label followed by the element's tip text.
                        String toastString = rule.getLabel()
                                + element.getAttribute("tip");
                        if (rule.isShowTip()) {
                            showToast(context, toastString);
                        }
                        return false;
                    } else {
                        success = true;
                    }
                } else {
                    String value = rule.getValue();
                    if (!("".equals(value) || value == null)) {
                        if (!value.matches(element
                                .getAttribute("pattern"))) {
                            String toastString = rule.getLabel()
                                    + element.getAttribute("tip");
                            if (rule.isShowTip()) {
                                showToast(context, toastString);
                            }
                            return false;
                        } else {
                            success = true;
                        }
                    } else {
                        return success = true;
                    }

                }
            } else {
                showResToast(context, R.string.regexpfaile);
            }
        } catch (Exception e) {
            showResToast(context, R.string.regexpfaile);
            LogUtil.logException(e);
        }
        return success;
    }

    /**
     * Parses the XML once for all rules and stops at the first failing rule, so at most one toast
     * is shown. Any exception returns false after regexpfaile, without logging.
     */
    public static boolean validateAll(Context context, ArrayList<RegexRule> rules) {
        boolean success = false;
        try (InputStream inputStream = context.getResources()
                .openRawResource(R.raw.regexplist)) {
            DocumentBuilderFactory factory = DocumentBuilderFactory
                    .newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document xmlDocument = builder.parse(inputStream);
            Element root = xmlDocument.getDocumentElement();
            for (int i = 0; i < rules.size(); i++) {
                Element element = (Element) root.getElementsByTagName(rules.get(i).getTag())
                        .item(0);
                RegexRule rule = rules.get(i);
                if (rule != null) {
                    if (rule.isRequired()) {
                        String value = rule.getValue();
                        if ("".equals(value) || value == null) {
                            String toastString = context.getResources().getString(
                                    R.string.pleaseinput)
                                    + rule.getLabel();
                            if (rule.isShowTip()) {
                                showToast(context, toastString);
                            }
                            return false;
                        } else if (!value.matches(element
                                .getAttribute("pattern"))) {
                            String toastString = rule.getLabel()
                                    + element.getAttribute("tip");
                            if (rule.isShowTip()) {
                                showToast(context, toastString);
                            }
                            return false;
                        } else {
                            success = true;
                        }
                    } else {
                        String value = rule.getValue();
                        if (!("".equals(value) || value == null)) {
                            if (!value.matches(element
                                    .getAttribute("pattern"))) {
                                String toastString = rule.getLabel()
                                        + element.getAttribute("tip");
                                if (rule.isShowTip()) {
                                    showToast(context, toastString);
                                }
                                return false;
                            } else {
                                success = true;
                            }
                        } else {
                            // An empty optional field passes; keep checking the rest
                            success = true;
                        }

                    }
                } else {
                    showResToast(context, R.string.regexpfaile);
                    return false;
                }
            }
            // Reached only when every rule has passed; an empty list also returns true through
            // here.
            success = true;
        } catch (Exception e) {
            showResToast(context, R.string.regexpfaile);
            return false;
        }
        return success;
    }
}
