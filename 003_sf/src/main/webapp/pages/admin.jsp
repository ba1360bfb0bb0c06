<%@ page contentType="text/html;charset=UTF-8" %>
<html>
<head><title>Sawfish: administration</title></head>
<body>
<h1>Administration</h1>
<%@ include file="info.jspf" %>
<html:form action="/admin">
  Application <html:select property="appId"><html:options collection="APPLICATION_MAP" property="value" labelProperty="label"/></html:select>
  <button type="submit" name="method" value="getAppDetails">Details</button>
  <button type="submit" name="method" value="getAppTasks">Tasks</button>
</html:form>
<form method="post" action="admin.do"><input type="hidden" name="method" value="addNewAppLink"/><input type="submit" value="Add an application"/></form>
<form method="post" action="admin.do"><input type="hidden" name="method" value="adminTables"/><input type="submit" value="Master tables"/></form>
</body>
</html>
