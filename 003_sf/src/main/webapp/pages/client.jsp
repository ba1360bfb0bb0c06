<%@ page contentType="text/html;charset=UTF-8" %>
<html>
<head><title>Sawfish: task client</title></head>
<body>
<h1>Task client</h1>
<%@ include file="info.jspf" %>
<html:form action="/client">
  <input type="hidden" name="method" value="getAppDetails"/>
  Application <html:select property="appId"><html:options collection="APPLICATION_MAP" property="value" labelProperty="label"/></html:select>
  <select name="usecase"><option value="CREATE">Create a task</option><option value="REMOVE">Remove a task</option></select>
  <input type="submit" value="Go"/>
</html:form>
</body>
</html>
